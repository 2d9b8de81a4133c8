package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelor.six.jieya.activity.MainActivity;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ConfigServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startConfigServer("{\"yasuo\":{\"code\":200,\"closeAd\":1,\"obj\":{\"status\":\"0\",\"huawei\":\"1.1\"}}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherEndsOnMainScreenWithItsEntries() throws Exception {
        Intent next = TestSupport.launch();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(ViewIds.rvFileManage);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(5, grid.getChildCount());
        for (int id : new int[]{ViewIds.btnAllFile, ViewIds.btnZip, ViewIds.btnCompressVideo, ViewIds.btnCompressPic}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }
}
