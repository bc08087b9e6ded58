package com.telrevan.xenderfiletransfer.sender;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationIsTheJoinedClassAndSetsApp() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ShareAllApplication);
        assertTrue(app instanceof app123.EngineAppApplication);
        assertSame(app, ShareAllApplication.app);
    }
}
