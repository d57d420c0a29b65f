/*
 * Takes an exclusive lock on a file in the app's files directory and keeps the channel and the
 * lock together so they can be released as a pair. acquire returns null if any IOException or
 * Error happens while opening or locking, after closing whatever it had opened.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLockHolder {
   public final FileChannel channel;
   public final FileLock lock;

   public FileLockHolder(FileChannel channel, FileLock lock) {
      this.channel = channel;
      this.lock = lock;
   }

   public static FileLockHolder acquire(Context context, String fileName) {
      FileChannel channel = null;
      FileLock lock = null;

      try {
         File file = new File(context.getFilesDir(), fileName);
         channel = (new RandomAccessFile(file, "rw")).getChannel();

         try {
            // Blocks until an exclusive lock over the whole file is granted.
            lock = channel.lock();
            return new FileLockHolder(channel, lock);
         } catch (IOException lockFailure) {
         } catch (Error lockError) {
         }
      } catch (IOException openFailure) {
      } catch (Error openError) {
      }

      if(lock != null) {
         try {
            lock.release();
         } catch (IOException e) {
         }
      }

      // Closes a channel that was opened before the lock failed, so the descriptor does not stay
      // open. Close errors are ignored because null is returned either way.
      if(channel != null) {
         try {
            channel.close();
         } catch (IOException e) {
         }
      }

      return null;
   }

   public void release() {
      try {
         this.lock.release();
         this.channel.close();
      } catch (IOException e) {
         return;
      }
   }
}
