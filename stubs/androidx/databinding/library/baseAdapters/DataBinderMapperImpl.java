package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/**
 * Stand-in for the generated data-binding mapper of androidx.databinding.library.baseAdapters (not served): that module has no
 * data-binding layouts, so it maps none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
