package com.chad.library;

import androidx.databinding.DataBinderMapper;

/**
 * Stand-in for the generated data-binding mapper of com.chad.library (not served): that module has no
 * data-binding layouts, so it maps none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
