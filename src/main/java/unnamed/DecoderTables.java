package unnamed;

/**
 * Fixed tables fed to the coding state model; each pack call groups eight small values into one
 * entry.
 */
public class DecoderTables extends CodingStateModel {
   public static int[] codeLengths;
   public static int[] distanceCodes;
   public static int[] zeroCounts;

   static {
      // Thirty-two packed rows; the last sixteen all hold the value 2.
      int[] table = new int[]{PackedIntTable.pack(2, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 2, 2), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 1, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 7, 0, 0, 0), PackedIntTable.pack(3, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(6, 0, 4, 0, 8, 0, 0, 0), PackedIntTable.pack(0, 9, 5, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 0, 0, 0, 0, 0, 0), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 2, 2)};
      codeLengths = table;
      // Nine packed rows, read through a table with the same shape parameters as the first.
      table = new int[]{PackedIntTable.pack(0, 3, 1, 0, 0, 0, 0, 0), PackedIntTable.pack(0, 0, 1, 1, 1, 1, 1, 1), PackedIntTable.pack(1, 1, 1, 1, 2, 2, 2, 2), PackedIntTable.pack(2, 2, 2, 2, 2, 2, 1, 1), PackedIntTable.pack(1, 5, 1, 1, 1, 4, 1, 1), PackedIntTable.pack(1, 1, 1, 6, 2, 1, 2, 1), PackedIntTable.pack(1, 1, 1, 1, 1, 1, 2, 2), PackedIntTable.pack(1, 1, 1, 2, 1, 1, 1, 1), PackedIntTable.pack(1, 1, 1, 1, 2, 1, 0, 0)};
      distanceCodes = table;
      // Ten zeros, matching the count of 10 passed to the superclass.
      zeroCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   }

   public DecoderTables() {
      // Both tables use the same shape arguments 3, 7, 2 and 15; changing a table's layout means
      // changing these too.
      super(new PackedIntTable(3, 7, 2, 15, codeLengths), 10, new PackedIntTable(3, 7, 2, 15, distanceCodes), zeroCounts, CharsetNames.DEFAULT);
   }
}
