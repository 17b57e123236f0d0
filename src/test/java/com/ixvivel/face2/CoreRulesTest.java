/*
 * Checks core rules shared by the app: AppStorage's null and default answers and expiry, SKU
 * lookups while two price requests overlap, and how a server auth error reaches a caller and
 * clears the stored login. It also checks how UserInfoEntity derives VIP status from its JSON. The
 * tests run against the test server that Flow provides; one of them changes its secret and
 * restores it in a finally block.
 */
package com.ixvivel.face2;

import static com.ixvivel.face2.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priratra.globallibs.AppStorage;
import com.ixvivel.face2.mgr.Constants;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.service.ServiceCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void storageAnswersNullForAbsentRemovedAndExpiredValues() throws Exception {
        // Absent keys read as null, not as an empty string.
        assertNull(AppStorage.getString("k"));
        AppStorage.putString("k", "v");
        assertEquals("v", AppStorage.getString("k"));
        // Storing null removes the key, which contains() confirms.
        AppStorage.putString("k", null);
        assertNull(AppStorage.getString("k"));
        assertFalse(AppStorage.contains("k"));
        AppStorage.putString("t", "v", 60);
        assertEquals("v", AppStorage.getString("t"));
        // A lifetime of 0 seconds makes the value expire at once; the short sleep ensures the read
        // comes after the expiry moment.
        AppStorage.putString("t", "v", 0);
        Thread.sleep(5);
        assertNull(AppStorage.getString("t"));
        // Missing numbers and flags read as 0 and false.
        assertEquals(0, AppStorage.getInt("n"));
        assertFalse(AppStorage.getBoolean("b"));
    }

    @Test
    public void twoPriceRepliesAtOnceLeaveEveryReaderItsSkus() throws Exception {
        // VipDialog asks for the prices twice as it opens; each reply reads what the other may be replacing.
        Field skus = PayMgr.class.getDeclaredField("skuList");
        // skuList is private, so reflection resets it before each round and forces both calls to
        // fetch again.
        skus.setAccessible(true);
        AtomicReference<String> missing = new AtomicReference<>();
        // Up to 300 rounds, stopping at the first missing SKU, because an overlap between the two
        // replies shows only in some interleavings.
        for (int round = 0; round < 300 && missing.get() == null; round++) {
            skus.set(PayMgr.getInstance(), null);
            CountDownLatch replies = new CountDownLatch(2);
            for (int call = 0; call < 2; call++) {
                PayMgr.getInstance().initSku(Constants.SKUS_CN, new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        for (int id : Constants.SKUS_CN) {
                            // Every SKU in the list must be readable inside each success callback,
                            // even while the other reply may still be writing.
                            if (PayMgr.getInstance().getSkuInfo(id) == null) missing.set("sku " + id);
                        }
                        replies.countDown();
                    }

                    @Override
                    public void onFailure(Object reason) {
                        missing.set(String.valueOf(reason));
                        replies.countDown();
                    }
                });
            }
            // Each round waits at most 10 s for both replies, so a reply that never arrives fails
            // the test rather than hanging it.
            assertTrue(replies.await(10, TimeUnit.SECONDS));
        }
        assertNull(missing.get());
    }

    @Test
    public void serverErrorsReachTheCallerAndAnAuthErrorClearsTheLogin() {
        AtomicReference<Object> result = new AtomicReference<>();
        // Logs in first, as a visitor, so the following user info request carries a credential.
        MainMgr.getInstance().checkLogin(ok -> result.set(ok));
        waitUntil("visitor login", () -> result.get() != null);
        assertEquals(true, result.get());
        AtomicReference<Integer> event = new AtomicReference<>();
        // Listens for event 105, which the test expects once the login has been cleared.
        AppEvent.getInstance().addListener(105, msg -> event.set(msg.id));
        // With a different secret, the server answers the next request with an auth error.
        Flow.server().secret = "another secret";
        try {
            result.set(null);
            MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    result.set(data);
                }

                @Override
                public void onFailure(Object msg) {
                    result.set(msg);
                }
            });
            // Waits for both the failure and the event, because the login is cleared alongside the
            // callback.
            waitUntil("user info answered", () -> result.get() != null && event.get() != null);
        } finally {
            Flow.server().secret = "YOUR_CLIENT_SECRET";
        }
        // The failure reason carries AUTH_ERR, the stored uid is back to 0, and a null reason
        // gives a null code.
        assertEquals(ServiceCode.AUTH_ERR, ServiceErr.getErrCode(result.get()));
        assertEquals(0, AppStorage.getInt("mmkv_credential_uid"));
        assertNull(ServiceErr.getErrCode(null));
    }

    @Test
    public void vipFollowsMemberInfoAndLongVipFollowsTheExpiry() throws Exception {
        // Expiry times are in seconds, so the current time is divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        UserInfoEntity visitor = new UserInfoEntity(new JSONObject().put("id", 1).put("visitor", 1));
        assertFalse(visitor.isVIP());
        assertTrue(visitor.isVisitor());
        JSONObject member = new JSONObject().put("skuinfo", new JSONObject().put("title", "年会员"));
        // Member info plus an expiry one year ahead counts as VIP and year VIP, but not as long
        // VIP.
        UserInfoEntity year = new UserInfoEntity(new JSONObject().put("id", 2).put("memberinfo", member)
                .put("vipexpiretime", now + 365 * 86400L));
        assertTrue(year.isVIP());
        assertTrue(year.isYearVIP());
        assertFalse(year.isLongVip());
        // Six years ahead is enough for isLongVip.
        UserInfoEntity lifetime = new UserInfoEntity(new JSONObject().put("id", 3).put("memberinfo", member)
                .put("vipexpiretime", now + 6 * 365 * 86400L));
        assertTrue(lifetime.isLongVip());
        // An entity with only a phone number still reports VIP.
        assertTrue(new UserInfoEntity(new JSONObject().put("phone", "15500000000")).isVIP());
    }
}
