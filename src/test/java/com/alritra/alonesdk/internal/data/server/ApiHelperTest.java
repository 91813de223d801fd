/*
 * Exercises the server helper against the local GameServer: a GET carries its parameters in the
 * query string, and an HTTP error is retried the given number of times before the blocking call
 * throws. Also checks how Result.parseOrderInfo treats a well-formed answer without code zero and
 * a body that is not JSON.
 */
package com.alritra.alonesdk.internal.data.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alritra.alonesdk.Env;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    @Test
    public void getSendsParamsInTheQueryAndAnHttpErrorIsRetriedThenFails() throws Exception {
        GameServer.start();
        // The value "p 1" holds a space, so it must be encoded in the query and decoded back
        // intact; the server echoes it under result.
        String answer = ApiHelper.get().getString(Env.SERVER + "open/v5/pay/order", Map.of("prodId", "p 1"), false)
                .toBlocking().first();
        assertEquals("p 1", new JSONObject(answer).getJSONObject("result").getString("prodId"));

        try {
            // With 2 retries a failing path is asked three times in all, one first try plus two
            // retries, before the error reaches toBlocking.
            ApiHelper.get().getString(Env.SERVER + "no/such/path", Map.of(), true, 2).toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            // toBlocking wraps the failure in a RuntimeException whose cause is the IOException
            // from the HTTP error.
            assertEquals(IOException.class, e.getCause().getClass());
        }
        assertEquals(3, GameServer.requestsTo("no/such/path").size());
    }

    @Test
    public void orderAnswersWithoutCodeZeroCarryNoOrderAndMalformedOnesThrow() throws Exception {
        // A result with code 1 parses fine but carries no order data.
        assertNull(Result.parseOrderInfo("{\"result\":{\"code\":1,\"info\":\"bad sign\"}}").getData());
        try {
            // A body that is not JSON makes parsing throw JSONException.
            Result.parseOrderInfo("<html>");
            fail();
        } catch (JSONException expected) {
        }
    }
}
