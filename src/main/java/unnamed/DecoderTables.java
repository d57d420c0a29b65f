/*
 * State-machine model for the universalchardet prober, built from packed lookup tables and
 * labelled with the library's ISO-2022-JP charset constant. The static initializer fills the
 * tables once and every instance shares them. The constructor wraps two tables in PkgInt readers
 * and hands them, with the count 10 and the ten-entry array, to SMModel.
 */
package unnamed;

import org.mozilla.universalchardet.Constants;
import org.mozilla.universalchardet.prober.statemachine.PkgInt;
import org.mozilla.universalchardet.prober.statemachine.SMModel;

public class DecoderTables extends SMModel {
   public static int[] codeLengths;
   public static int[] distanceCodes;
   public static int[] zeroCounts;

   static {
      // Each pack4bits call packs eight 4-bit values into one int, so these 32 ints hold 256
      // entries.
      int[] table = new int[]{PkgInt.pack4bits(2, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 2, 2), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 1, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 7, 0, 0, 0), PkgInt.pack4bits(3, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(6, 0, 4, 0, 8, 0, 0, 0), PkgInt.pack4bits(0, 9, 5, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 0, 0, 0, 0, 0, 0), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 2, 2)};
      codeLengths = table;
      // Nine packed ints, which give 72 entries under the same eight-per-int packing.
      table = new int[]{PkgInt.pack4bits(0, 3, 1, 0, 0, 0, 0, 0), PkgInt.pack4bits(0, 0, 1, 1, 1, 1, 1, 1), PkgInt.pack4bits(1, 1, 1, 1, 2, 2, 2, 2), PkgInt.pack4bits(2, 2, 2, 2, 2, 2, 1, 1), PkgInt.pack4bits(1, 5, 1, 1, 1, 4, 1, 1), PkgInt.pack4bits(1, 1, 1, 6, 2, 1, 2, 1), PkgInt.pack4bits(1, 1, 1, 1, 1, 1, 2, 2), PkgInt.pack4bits(1, 1, 1, 2, 1, 1, 1, 1), PkgInt.pack4bits(1, 1, 1, 1, 2, 1, 0, 0)};
      distanceCodes = table;
      // Ten entries, matching the count 10 passed to SMModel.
      zeroCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   }

   public DecoderTables() {
      // The arguments 3, 7, 2 and 15 match the eight-per-int packing of four bits each. For
      // example, entry 10 is read from int 10>>3=1, slot 10&7=2, shifted 2<<2=8 bits and masked
      // with 15.
      super(new PkgInt(3, 7, 2, 15, codeLengths), 10, new PkgInt(3, 7, 2, 15, distanceCodes), zeroCounts, Constants.CHARSET_ISO_2022_JP);
   }
}
