package app.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import cn.pririrex.www.entities.VidInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Test
    public void dataServiceFetchesAVisitorId() throws Exception {
        Response<VidInfo> response = ApiManager.getInstance().getDataService().postVisitor().execute();
        assertTrue(response.isSuccessful());
        assertNotNull(response.body().getVid());
    }
}
