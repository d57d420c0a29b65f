/*
 * Reads the app's own version code and parses it with Preconditions2.parseVersion into an
 * AdSignalsProto, which is stored on the VersionChecker. When the result fails the checks below,
 * it asks the checker to schedule the next attempt. Later attempts can first sleep 1 s per attempt
 * number.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class VersionCheckRunnable implements Runnable {
  public final VersionChecker owner;
  public final int attempt;
  public final boolean delayFirst;

  public VersionCheckRunnable(VersionChecker checker, int attempt, boolean delayFirst) {
    this.owner = checker;
    this.attempt = attempt;
    this.delayFirst = delayFirst;
  }

  @Override
  public final void run() {
    VersionChecker owner = this.owner;
    int attempt = this.attempt;
    boolean delayFirst = this.delayFirst;
    if (owner == null) {
      throw null;
    } else {
      // With delayFirst set, attempt 3 sleeps 3000 ms; attempt 0 never sleeps.
      if (attempt > 0 && delayFirst) {
        try {
          Thread.sleep(1000 * attempt);
        } catch (InterruptedException e) {
        }
      }

      AdSignalsProto msg = null;

      boolean retry = false;
      try {
        PackageInfo info = owner.context.getPackageManager()
            .getPackageInfo(owner.context.getPackageName(), 0);
        msg = Preconditions2.parseVersion(owner.context, owner.context.getPackageName(),
            Integer.toString(info.versionCode));
      } catch (Throwable e) {
      }

      // Stored even when null, because any exception above leaves msg null.
      this.owner.message = msg;
      // Attempts from 4 up never reschedule. A null message or a failed flag or string check
      // retries. Otherwise the nested detail, or ProtoDetail.zzme if there is none, retries when
      // its low bit is clear or its zzla equals -2.
      if (this.attempt < 4) {
        if (msg != null && (msg.zzdw & 0x400000) != 0 && !msg.zzfg
            .equals("0000000000000000000000000000000000000000000000000000000000000000")
            && (msg.zzfo & 0x1000) != 0) {
          if (((msg.zzij == null ? ProtoDetail.zzme : msg.zzij).zzdw & 1) != 0) {
            if ((msg.zzij == null ? ProtoDetail.zzme : msg.zzij).zzla == -2L) {
              retry = true;
            }
          } else {
            retry = true;
          }
        } else {
          retry = true;
        }
      }

      if (retry) {
        this.owner.scheduleCheck(this.attempt + 1, this.delayFirst);
      }
    }
  }
}
