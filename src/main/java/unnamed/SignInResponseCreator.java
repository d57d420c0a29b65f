/*
 * Parcelable creator that reads a SafeParcel-encoded zab from two ints and an optional Intent,
 * looked up by field id. Ids it does not know are skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zab;

public final class SignInResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int field2 = 0;
      int field1 = 0;
      Intent intent = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         int fieldId = header & '\uffff';
         switch(fieldId) {
         case 1:
            field1 = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            // The nested Intent is rebuilt through Intent.CREATOR, and it stays null when field 3
            // is absent.
            intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws unless the read position is exactly at the object's end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      zab result = new zab(field1, field2, intent);
      return result;
   }

   /**
    * Returns a typed zab array so the platform can build arrays of this Parcelable.
    */
   @Override
   public final Object[] newArray(int size) {
      return new zab[size];
   }
}
