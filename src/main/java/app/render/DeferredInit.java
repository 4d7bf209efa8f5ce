/*
 * A deferred action for a Function0, where $id picks one of thirteen tasks performed on a single
 * captured argument when invoke runs. Some branches build objects: an IBL prefilter context for a
 * Filament engine, a BigInteger packed from three parts, an empty array, an absolute Preferences
 * file or a SQLite open helper. Others schedule work on an executor or database, drop a file path
 * from a shared collection, report an unsupported credential manager, or run a wrapped action.
 * Branches that only act return Unit.
 */
package app.render;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.work.impl.WorkDatabase;

import app.multi.u_2;

import com.google.android.filament.Engine;
import com.google.android.filament.utils.IBLPrefilterContext;

import f2.g_2;

import i2.f0_2;

import j6.k_2;

import java.io.File;
import java.math.BigInteger;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import t5.s_2;

import t6.q;


import y1.f_2;
import y1.l_2;

import z5.h_2;

public final class DeferredInit extends Lambda implements Function0 {
   // selects which action invoke() performs on arg
   public final int $id;
   public final Object arg;

   public DeferredInit(Object arg, int id) {
      super(0);
      this.$id = id;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      switch (this.$id) {
         case 0:
            // IblContextHolder uses this branch to create its shared prefilter context lazily.
            return new IBLPrefilterContext((Engine)this.arg);
         case 1: {
            q workManager = (q)this.arg;
            WorkDatabase database = workManager.c;
            Intrinsics.checkNotNullExpressionValue(database, "workManagerImpl.workDatabase");
            // Passes the database's o method an a3.i task built from both the database and the
            // work manager.
            database.o(new a3.i(database, workManager, 17));
            return Unit.INSTANCE;
         }
         case 2: {
            e2.c_2 taskSource = (e2.c_2)this.arg;
            taskSource.e().execute(new a3.a_2(taskSource, 16));
            return Unit.INSTANCE;
         }
         case 3: {
            g_2 executorOwner = (g_2)this.arg;
            Executor executor = executorOwner.f;
            // A null executor means the late-initialized property was never set, so this throws
            // instead of running the task.
            if (executor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("executor");
               throw null;
            } else {
               executor.execute(new f2.a_2(executorOwner, 1));
               return Unit.INSTANCE;
            }
         }
         case 4: {
            Object lock = f0_2.d;
            File activeFile = (File)this.arg;
            synchronized(lock) {
               // Removes the file's absolute path from f0_2.c while holding the shared f0_2.d
               // lock.
               f0_2.c.remove(activeFile.getAbsolutePath());
            }

            return Unit.INSTANCE;
         }
         case 5: {
            k_2 components = (k_2)this.arg;
            BigInteger first = BigInteger.valueOf(components.b);
            // Packs b, c and d as (b << 64) | (c << 32) | d; for example, b=1, c=0, d=2 gives 2^64
            // + 2. For the parts to stay separate, c and d must be non-negative and fit in 32
            // bits.
            return first.shiftLeft(32).or(BigInteger.valueOf(components.c)).shiftLeft(32).or(BigInteger.valueOf(components.d));
         }
         case 6: {
            File file = (File)((c7.b_2)this.arg).invoke();
            // The supplied file must have the preferences_pb extension; any other extension throws
            // IllegalStateException before a path is returned.
            if (!FilesKt.getExtension(file).equals("preferences_pb")) {
               String message = "File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb";
               throw new IllegalStateException(message);
            } else {
               File absoluteFile = file.getAbsoluteFile();
               Intrinsics.checkNotNullExpressionValue(absoluteFile, "file.absoluteFile");
               return absoluteFile;
            }
         }
         case 7:
            return ((s_2)this.arg).b();
         case 8:
            ((b7.m_2)this.arg).f(new f_2("Your device doesn't support credential manager"));
            break;
         case 9:
            ((u_2)this.arg).f(new l_2("Your device doesn't support credential manager"));
            break;
         // Runs the action stored by the Function0 constructor.
         case 10:
            ((Function0)(Lambda)this.arg).invoke();
            return Unit.INSTANCE;
         case 11: {
            kotlinx.coroutines.flow.Flow[] items = (kotlinx.coroutines.flow.Flow[])this.arg;
            // Returns a new array sized to the number of flows, with every slot null.
            return new x6.c_2[items.length];
         }
         default: {
            z5.i config = (z5.i)this.arg;
            Context context = config.b;
            String name = config.c;
            SQLiteOpenHelper helper;
            // When there is a name and flag e is set, the database file is placed under the
            // no-backup files directory; otherwise the name, even a null one, goes to h_2
            // unchanged.
            if (name != null && config.e) {
               String path = new File(context.getNoBackupFilesDir(), name).getAbsolutePath();
               z5.c_2 holder = new z5.c_2();
               c0.d_2 callback = config.d;
               boolean flag = config.f;
               helper = new h_2(context, path, holder, callback, flag);
            } else {
               z5.c_2 holder = new z5.c_2();
               c0.d_2 callback = config.d;
               boolean flag = config.f;
               helper = new h_2(context, name, holder, callback, flag);
            }

            // Write-ahead logging follows config.h on both paths.
            helper.setWriteAheadLoggingEnabled(config.h);
            return helper;
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Fixes $id at 10, so invoke simply runs the given action.
    */
   public DeferredInit(Function0 action) {
      super(0);
      this.$id = 10;
      this.arg = (Lambda)action;
   }
}
