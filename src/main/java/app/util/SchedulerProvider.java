/*
 * Abstracts which RxJava schedulers computation, io and ui work run on; AppSchedulerProvider is
 * one implementation.
 */
package app.util;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
