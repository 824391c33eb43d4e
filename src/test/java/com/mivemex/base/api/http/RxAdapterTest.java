/*
 * Sends single ApiResponse values and errors through RxAdapter's exceptionTransformer and reads
 * what a TestObserver received. setUp swaps the io and Android main-thread schedulers for
 * trampoline, so results are ready as soon as test() returns, and tearDown clears those hooks. A
 * code of 0 passes with its data unchanged. A nonzero code becomes an ApiResponseThrowable that
 * carries the server's code and message and is flagged as a business error. A ConnectException
 * becomes a non-business error with code 1006.
 */
package com.mivemex.base.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivemex.base.api.dto.ApiResponse;
import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.net.ConnectException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every Retrofit call goes through this transformer: success passes, anything else is an error. */
@RunWith(RobolectricTestRunner.class)
public class RxAdapterTest {
    @Before
    public void setUp() {
        // Trampoline runs any io or main-thread scheduling done by the transformer on the calling
        // thread, so the tests need no waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting both plugins keeps the scheduler hooks from leaking into other tests run in
        // the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The data is always "payload", so the success case can show the body passes through
     * untouched.
     */
    private static ApiResponse<String> response(int code, String msg) {
        ApiResponse<String> r = new ApiResponse<>();
        r.setCode(code);
        r.setMsg(msg);
        r.setData("payload");
        return r;
    }

    @Test
    public void successPassesAndABusinessCodeBecomesABusinessError() {
        TestObserver<ApiResponse<String>> ok = Observable.just(response(0, null))
                .compose(RxAdapter.INSTANCE.<String>exceptionTransformer()).test();
        ok.assertValueCount(1);
        assertEquals("payload", ok.values().get(0).getData());

        TestObserver<ApiResponse<String>> refused = Observable.just(response(2000, "登录已过期"))
                .compose(RxAdapter.INSTANCE.<String>exceptionTransformer()).test();
        // The cast is part of the check: any other error type fails the test with a
        // ClassCastException.
        ApiResponseThrowable e = (ApiResponseThrowable) refused.errors().get(0);
        assertEquals(2000, e.getCode());
        assertEquals("登录已过期", e.getErrorMsg());
        assertTrue(e.getBusinessError());
    }

    @Test
    public void aConnectionFailureBecomesANetworkError() {
        // The upstream fails before emitting anything, so only the transformer's error mapping can
        // produce the error seen here.
        TestObserver<ApiResponse<String>> failed = Observable.<ApiResponse<String>>error(new ConnectException("refused"))
                .compose(RxAdapter.INSTANCE.<String>exceptionTransformer()).test();
        ApiResponseThrowable e = (ApiResponseThrowable) failed.errors().get(0);
        assertEquals(1006, e.getCode());
        assertTrue(!e.getBusinessError());
    }
}
