/*
 * Runs each BaseTask's sendRequest on one shared cached thread pool and posts the outcome to the
 * main thread. An Exception thrown by sendRequest becomes a "fail" response, so the task still
 * gets onFail. A null return skips both callbacks.
 */
package com.zalnolor.baseproject.executor;

import android.os.Handler;
import android.os.Looper;

import com.zalnolor.baseproject.bean.ResponseBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在线程池中执行 BaseTask，并把结果交回主线程。
 */
public class RequestExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RequestExecutor");
            // Daemon threads do not hold the JVM open; the cached pool reuses idle threads and
            // creates new ones as needed.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void addTask(final BaseTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ResponseBean response;
                try {
                    response = task.sendRequest();
                } catch (Exception e) {
                    response = new ResponseBean();
                    response.setCode("fail");
                    response.setMessage("请求失败，请稍后重试");
                }
                if (response == null) {
                    return;
                }
                final ResponseBean result = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the codes "success" and "100" count as success; any other code,
                        // including null, goes to onFail.
                        if ("success".equals(result.getCode()) || "100".equals(result.getCode())) {
                            task.onSuccess(result);
                        } else {
                            task.onFail(result);
                        }
                    }
                });
            }
        });
    }
}
