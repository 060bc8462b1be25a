/*
 * Packs a deferred action into one Runnable: the constructor stores an integer selector and three
 * untyped slots, and run() casts those slots to the types that selector expects before calling the
 * matching component. The cases cover fragment view transitions, work-completion bookkeeping,
 * network postbacks, login results, media analytics events, Task chaining, listener delivery and
 * performance-metric logging. No state is shared between cases, because each invocation reads only
 * the four constructor fields. A caller must therefore pair every type with slots of the right
 * classes, or the casts throw ClassCastException.
 */
package app.task

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.e2_2
import androidx.fragment.app.l2_2

import c8.n1_2
import c8.q0_2
import c8.v1_2

import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.login.g0_2
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.SessionManager

import f9.f0_2

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

import vc.n0_2
import vc.s0_2

import ve.u0_2

/**
 * Runnable that dispatches on [type] to one of several deferred actions,
 * using [target], [argument] and [extra] as that action's captured values.
 */
class ObfuscatedRunnable(
   @JvmField val type: Int,
   @JvmField val target: Any?,
   @JvmField val argument: Any?,
   @JvmField val extra: Any?,
) : Runnable {
   /**
    * run() returns nothing, so results leave only through the called components, listeners or
    * completion sources.
    */
   override fun run() {
      // Any type not matched below, including 16, falls through to the else branch.
      when(type) {
         0 -> runEmojiInit()
         1 -> {
            val container = target as ViewGroup
            val view = argument as View?
            val operation = extra as androidx.fragment.app.f_2
            // endViewTransition releases a view that an earlier startViewTransition kept attached,
            // and only after that is operation.c.a told about the operation.
            container.endViewTransition(view)
            operation.c.a.c(operation)
         }
         2 -> {
            val inState = target as l2_2
            val outState = argument as l2_2
            val effect = extra as androidx.fragment.app.o_2
            val inFragment = inState.c
            val outFragment = outState.c
            // effect.o chooses whose enter-transition callback is read: the outgoing fragment's
            // when it is set, and the incoming fragment's otherwise.
            if (effect.o) {
               outFragment.getEnterTransitionCallback()
            } else {
               inFragment.getEnterTransitionCallback()
            }
         }
         3 -> {
            target as e2_2
            // target is only cast here and is not otherwise used.
            e2_2.g(extra as Rect, argument as View?)
         }
         4 -> {
            target as v2.v_2
            argument as String
            extra as List<*>
            throw NullPointerException()
         }
         5 -> {
            val processor = target as m3.q_2
            val future: Future<*> = argument as zc.b_2<*>
            val wrapper = extra as m3.k0_2
            // Defaults to true, so an interrupted or failed future is reported as needing a
            // reschedule.
            var needsReschedule = true
            try {
               // get() blocks the running thread until the future completes.
               needsReschedule = future.get() as Boolean
            } catch (e: InterruptedException) {
            } catch (e: ExecutionException) {
            }
            // Lock processor.k covers both the removal and the listener loop, so listeners are
            // notified in the same critical section as the removal.
            synchronized(processor.k) {
               val id = kp.t_2.h(wrapper.f)
               val workSpecId = id.a
               // This is an identity check: the entry is removed only if it still maps to this
               // exact wrapper, so a different wrapper registered under the same id stays in
               // place.
               if (processor.d(workSpecId) === wrapper) {
                  processor.b(workSpecId)
               }
               l3.t_2.d().a(m3.q_2.l, m3.q_2::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule)
               // Every listener in processor.j receives the id and the flag; for example, a future
               // that returned false yields (id, false).
               for (listener in processor.j as ArrayList<m3.d_2>) {
                  listener.a(id, needsReschedule)
               }
            }
         }
         6 -> {
            // Cases 6 to 8 only unpack the slots and forward them to a static helper on the
            // target's class, passing the target itself as the first argument.
            val sender = target as com.applovin.impl.sdk.network.b_2
            val request = argument as com.applovin.impl.sdk.network.d_2
            val listener = extra as AppLovinPostbackListener
            com.applovin.impl.sdk.network.b_2.e(sender, request, listener)
         }
         7 -> {
            val handler = target as com.batch.android.q.f_2
            val payload = argument as com.batch.android.e1.d_2
            val message = extra as String
            com.batch.android.q.f_2.a(handler, payload, message)
         }
         8 -> {
            val handler = target as com.batch.android.s.a_2
            val context = argument as Context
            val payload = extra as com.batch.android.x0.c_2
            com.batch.android.s.a_2.b(handler, context, payload)
         }
         9 -> {
            val handler = target as com.facebook.login.b_2
            val request = argument as com.facebook.login.r_2
            val values = extra as Bundle
            try {
               // If either j or the first o call throws q_2, o is called again with null values
               // and the exception.
               handler.j(values, request)
               handler.o(request, values, null)
            } catch (e: com.facebook.q_2) {
               handler.o(request, null, e)
            }
         }
         10 -> {
            val handler = target as g0_2
            val request = argument as com.facebook.login.r_2
            val extras = extra as Bundle
            try {
               handler.j(extras, request)
               handler.p(extras, request)
            } catch (e: com.facebook.y_2) {
               val error = e.c
               handler.o(request, error.f, error.c(), error.c.toString())
            } catch (e: com.facebook.q_2) {
               handler.o(request, null, e.message, null)
            }
         }
         11 -> {
            val owner = target as n1_2
            val queueBuilder = argument as n0_2
            val readingPeriod = extra as f9.b0_2?
            val queue = queueBuilder.x()
            val collector = owner.c as d8.r_2
            val player = collector.i!!
            val tracker = collector.f
            tracker.b = s0_2.l(queue)
            // The first queue element and readingPeriod are stored only for a non-empty queue, so
            // readingPeriod may be null when the queue is empty.
            if (!queue.isEmpty()) {
               tracker.e = queue.get(0) as f9.b0_2
               tracker.f = readingPeriod!!
            }
            // tracker.d is computed only while unset, from the player, the new list, tracker.e and
            // tracker.a.
            if (tracker.d == null) {
               tracker.d = d8.q_2.b(player, tracker.b, tracker.e, tracker.a)
            }
            tracker.d((player as c8.g0_2).k())
         }
         12 -> {
            val listener = target as u3.l_2
            val periodInfo = argument as Pair<*, *>
            val error = extra as Exception?
            val analyticsCollector = (listener.c as v1_2).h
            // The pair carries a window index and an optional media period id, and both are
            // forwarded to m together with the error.
            val windowIndex = periodInfo.first as Int
            val mediaPeriodId = periodInfo.second as f9.b0_2?
            (analyticsCollector as d8.r_2).m(windowIndex, mediaPeriodId, error)
         }
         13 -> {
            val dispatcher = target as u3.c_2
            val format = argument as q0_2?
            val evaluation = extra as g8.j_2?
            val player = (dispatcher.d as c8.d0_2).b
            val collector = player.q as d8.r_2
            val eventTime = collector.B()
            // Builds c8.t_2 from the current event time with flag 0 and records it under code
            // 1009; case 19 does the same with code 1017 and flag 1.
            collector.D(eventTime, 1009, c8.t_2(eventTime, format, evaluation, 0))
         }
         14 -> {
            val source = target as h8.p_2
            val listener = argument as h8.q_2
            val error = extra as Exception?
            listener.m(source.a, source.b, error)
         }
         15 -> {
            val source = target as f0_2
            val listener = argument as f9.g0_2
            val loadInfo = extra as f9.w_2?
            listener.t(source.a, source.b, loadInfo)
         }
         17 -> {
            val holder = target as m9.f_2
            val name = argument as String?
            val entry = extra as m9.e_2
            val state = holder.d.c as m9.v_2
            // name is written to state.c before the entry is read; owner.D() runs whether or not
            // the entry yields a value.
            state.c = name
            val value = entry.j()
            val owner = state.d
            // Only a non-null value is stored under entry.d() and sets owner.x.
            if (value != null) {
               val registry = owner.f
               val key = entry.d()
               registry.l.d.put(key, value)
               owner.x = true
            }
            owner.D()
         }
         18 -> {
            val connection = target as m9.g0_2
            val data = argument as ByteArray?
            try {
               // A failed write is caught here, so it never escapes run().
               connection.b.write(data)
            } catch (e: Exception) {
               if (!connection.f.h) {
                  connection.f.b!!
               }
            }
         }
         19 -> {
            val dispatcher = target as mp.j_2
            val format = argument as q0_2?
            val evaluation = extra as g8.j_2?
            val listener = dispatcher.c as ea.v_2
            val player = (listener as c8.d0_2).b
            val collector = player.q as d8.r_2
            val eventTime = collector.B()
            collector.D(eventTime, 1017, c8.t_2(eventTime, format, evaluation, 1))
         }
         20 -> {
            val callable = target as Callable<*>
            val executor = argument as Executor
            val tcs = extra as TaskCompletionSource<*>
            // Chains the Task returned by the callable on executor, using a continuation built
            // around tcs; if call() throws or returns a non-Task, tcs fails with that exception
            // instead.
            try {
               (callable.call() as Task<Any?>).continueWith(executor, xd.z_2(1, tcs))
            } catch(e: Exception) {
               tcs.setException(e)
            }
         }
         21 -> {
            val listener = target as te.d_2<Any?>
            val value = argument
            val error = extra as re.k_2?
            if(!listener.c) {
               listener.b.a(value, error)
            }
         }
         22 -> {
            val engine = target as ve.i_2
            val holder = argument as y0.i_2
            val query = extra as te.b0_2?
            val idGenerator = engine.l
            // Target ids advance by 2; for example, a generator at 4 hands out 4 and moves to 6,
            // so issued ids keep the parity of the starting value.
            val targetId = idGenerator.a
            idGenerator.a = targetId + 2
            holder.c = targetId
            // The new target data is tagged LISTEN, stored on holder.d, and then passed to
            // engine.i.a.
            val targetData = u0_2(query, targetId, engine.a.f().g(), ve.y_2.LISTEN)
            holder.d = targetData
            engine.i.a(targetData)
         }
         23 -> {
            val service = target as nf.g_2
            val intent = argument as Intent?
            val tcs = extra as TaskCompletionSource<Any?>
            try {
               service.b(intent)
            } finally {
               // finally guarantees tcs completes with null even when service.b throws, and that
               // exception still propagates out of run().
               tcs.setResult(null)
            }
         }
         24 -> {
            // The static helper receives the manager itself along with the context and the third
            // slot.
            SessionManager.c(target as SessionManager, argument as Context, extra as xf.a_2)
            return
         }
         25 -> {
            val transport = target as zf.f_2
            val metric = argument as bg.g0_2?
            val appState = extra as bg.i_2?
            val builder = bg.x_2.H()
            builder.j()
            bg.x_2.D(builder.c as bg.x_2, metric)
            transport.d(builder, appState)
         }
         26 -> {
            val transport = target as zf.f_2
            val metric = argument as bg.v_2?
            val appState = extra as bg.i_2?
            val builder = bg.x_2.H()
            builder.j()
            bg.x_2.E(builder.c as bg.x_2, metric)
            transport.d(builder, appState)
         }
         27 -> {
            val transport = target as zf.f_2
            val metric = argument as bg.o_2?
            val appState = extra as bg.i_2?
            val builder = bg.x_2.H()
            builder.j()
            bg.x_2.C(builder.c as bg.x_2, metric)
            transport.d(builder, appState)
         }
         // The two slots go straight to the consumer, with no checks.
         28 -> (target as BiConsumer<String?, eg.f_2?>).a(argument as String?, extra as eg.f_2?)
         else -> {
            // Fallback for every type not matched above.
            com.inmobi.ads.controllers.a_2.a(target as com.inmobi.ads.controllers.a_2, argument as Function0<*>, extra as Function1<*, *>)
         }
      }
   }
   /**
    * Handles type 0: it resolves a config from loader.c, gives executor to the metadata loader
    * under that loader's lock, and then starts loading with a wrapper around callback and
    * executor.
    */
   private fun runEmojiInit() {
      val loader = target as p_2
      val callback = argument as com.facebook.appevents.o_2
      val executor = extra as ThreadPoolExecutor
      try {
         // A null config leads to a throw that the catch below turns into callback.c, so the
         // caller of run() never sees it.
         val config = d0.e_2.g(loader.c)
         if(config == null) {
            throw RuntimeException("EmojiCompat font provider not available on this device.")
         }
         val metadataLoader = config.a as v_2
         // h is assigned under lock f, so code that takes the same lock sees the executor.
         synchronized(metadataLoader.f) {
            metadataLoader.h = executor
         }
         config.a.c(DelayedViewRunnable(callback, executor))
      } catch(t: Throwable) {
         callback.c(t)
         // After a failure the executor is shut down, so it accepts no further tasks.
         executor.shutdown()
      }
   }
}
