/*
 * Parcelable creator that reads a SafeParcel-encoded object into a zzdms, collecting six int
 * fields and one String by field id. Ids it does not know are skipped, so a parcel with extra
 * fields still reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzdms;

public final class ConfigParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Returns the position where this object's data ends. The loop below reads field headers
      // until the parcel position reaches it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A field absent from the parcel keeps its default here: 0 for the ints and null for the
      // string.
      int field1 = 0;
      String field5 = null;
      int field2 = 0;
      int field3 = 0;
      int field4 = 0;
      int field6 = 0;
      int field7 = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of the header give the field id. The whole header still goes to each
         // reader call, because it also carries the field's size.
         int fieldId = header & '\uffff';
         switch(fieldId) {
         case 1:
            field1 = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            field2 = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            field4 = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            field5 = SafeParcelReader.createString(parcel, header);
            break;
         case 6:
            field6 = SafeParcelReader.readInt(parcel, header);
            break;
         case 7:
            field7 = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws unless reading stopped exactly at end, which rejects a malformed object.
      SafeParcelReader.ensureAtEnd(parcel, end);
      zzdms result = new zzdms(field1, field2, field3, field4, field5, field6, field7);
      return result;
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzdms[size];
   }
}
