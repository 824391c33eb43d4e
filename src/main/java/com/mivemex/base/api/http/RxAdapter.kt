/*
 * Turns API responses whose isSuccess flag is false into errors and routes every error through
 * ExceptionHandler before it reaches the subscriber. exceptionTransformer chains the steps: the
 * call subscribes on the io scheduler, HandleFuc checks each response, results move to the main
 * thread, and HttpResponseFunc swaps any error for an observable that logs it, shows a toast on
 * network failure and re-emits the converted error.
 */
package com.mivemex.base.api.http

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivemex.base.api.dto.ApiResponse
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object RxAdapter {

    fun <T> exceptionTransformer(): ObservableTransformer<ApiResponse<T>, ApiResponse<T>> {
        return ObservableTransformer { httpResponseObservable ->
            val catchException = httpResponseObservable.subscribeOn(Schedulers.io())
                    .map(HandleFuc<T>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(HttpResponseFunc())
            catchException
        }
    }

    private class HandleFuc<T> : Function<ApiResponse<T>, ApiResponse<T>> {

        @Throws(Exception::class)
        override fun apply(httpResponse: ApiResponse<T>): ApiResponse<T> {
            // A response with isSuccess false is thrown as an ApiResponseThrowable holding the
            // server's code and msg with businessError set, so the subscriber gets onError instead
            // of onNext.
            if (!httpResponse.isSuccess) {
                val responseThrowable = ApiResponseThrowable(RuntimeException(httpResponse.msg), httpResponse.code)
                responseThrowable.errorMsg = httpResponse.msg
                responseThrowable.businessError = true
                throw responseThrowable
            }
            return httpResponse
        }
    }

    private class HttpResponseFunc<T> : Function<Throwable, Observable<ApiResponse<T>>> {

        @Throws(Exception::class)
        override fun apply(throwable: Throwable): Observable<ApiResponse<T>> {
            return Observable.create { subscriber ->
                val exception = ExceptionHandler.handleException(throwable)

                // When ExceptionHandler left errorMsg null and the converted exception has a
                // cause, a message is taken from the original throwable; errorMsg only feeds the
                // log line.
                var errorMsg = exception.errorMsg
                if (errorMsg == null) {
                    if (exception.cause != null) {
                        errorMsg = if (exception.cause!!.message?.isNotEmpty() == true) {
                            throwable.message
                        } else {
                            throwable.cause?.message
                        }
                    }
                }
                LogUtils.e("==========exception===$exception", errorMsg)
                // Only network errors get a toast; other errors are just logged.
                if(exception.code==ExceptionHandler.NETWORK_ERROR){
                    ToastUtils.showLong("Network disconnect")
                }
                if (exception != null) {
                    subscriber.onError(exception)
                } else {
                    subscriber.onNext(ApiResponse())
                    subscriber.onComplete()
                }
            }
        }
    }

}
