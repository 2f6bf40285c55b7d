package com.zalnolor.tdces;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Waits, bounded, for work that RequestExecutor runs off the main thread and delivers on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Polls for at most 15 s and fails rather than hanging. Each round idles the main looper
     * first, so results the executor has posted there run before the condition is read.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a fresh check of the condition, so a condition
            // that turns true just in time still passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** FileProvider keeps the roots it read first in a static cache, while every test has its own files dir. */
    public static void clearFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field of this name.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
