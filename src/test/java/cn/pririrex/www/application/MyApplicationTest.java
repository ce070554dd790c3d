/*
 * Checks under Robolectric that, once the application has started, its static context is set and
 * its static name holds the expected value.
 */
package cn.pririrex.www.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsTheApplicationContext() {
        assertNotNull(MyApplication.appContext);
        assertEquals("vipc", MyApplication.appName);
    }
}
