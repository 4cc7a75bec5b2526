/*
 * Keeps the three highest float scores in a shared static array, highest first, and saves them to
 * a private app file as three floats. addRecord merges one new score into the array. loadRecords
 * fills the array from the file, and saveScores writes the array back in the same order.
 */
package com.sybedex.tdmm2v10jnifree;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordStore
{
	private static final int RECORD_STORE_SIZE = 3;
	
	public static float [] recordStoreData = new float [RECORD_STORE_SIZE];

	public static final void addRecord (float newRecord)
	{
		float [] sorted = new float [RECORD_STORE_SIZE + 1];
		
		for (int i = 0; i < RECORD_STORE_SIZE; i++)
			sorted [i] = recordStoreData [i];
		
		// The four values are sorted and the smallest is dropped. For example, stored {5,3,1} plus
		// 4 becomes {5,3,1,4}, then {5,3,4,1}, then {5,4,3,1}, and {5,4,3} is kept.
		sorted [RECORD_STORE_SIZE] = newRecord;
		
		// bubble-sort from the highest to lowest
		
		boolean further_sorting_needed = true;
		
		do
		{
			further_sorting_needed = false;
			
			// The loop stops one short of the last index because each step compares i with i+1.
			for (int i = 0; i < RECORD_STORE_SIZE; i++)
			{
				if (sorted [i] < sorted [i + 1])
				{
					float temp = sorted [i];
					sorted [i] = sorted [i + 1];
					sorted [i + 1] = temp;
					further_sorting_needed = true;
				}
			}
		}
		while (further_sorting_needed);
		
		// trim array to the size of the permanent array
		
		for (int i = 0; i < RECORD_STORE_SIZE; i++)
			recordStoreData [i] = sorted [i];
	}

  private static final String FILENAME = "BM2v1Records";
  
  public static final void loadRecords(Activity mainapp) {
    try {
      FileInputStream fis = mainapp.openFileInput(FILENAME);
      DataInputStream din = new DataInputStream(fis);
      try {
        for (int i = 0; i<RECORD_STORE_SIZE; i++) {
            // Each readFloat takes four bytes. A short file throws EOFException, which is an
            // IOException.
            recordStoreData[i] = din.readFloat();
        }
      } finally {
        din.close();
        fis.close();
      }
      
    } catch (IOException e) {
    	BDebug.log("loadRecords failed");
      // A missing file on first run lands here too, so all three slots read -1.
      for (int i = 0; i < RECORD_STORE_SIZE; i++)
    	    recordStoreData[i] = -1.0f; // clear the value for assurance - the record could be read partially before IOException
    }
  }

  public static final void saveScores(Activity mainapp) {
    try {
      FileOutputStream fos = mainapp.openFileOutput(FILENAME, android.content.Context.MODE_PRIVATE);
      DataOutputStream dos = new DataOutputStream(fos);
      for (int i = 0; i<RECORD_STORE_SIZE; i++) {
          // This writes twelve bytes in the index order that loadRecords reads back.
          dos.writeFloat(recordStoreData[i]);
      }
      fos.close();
      dos.close();
    } catch (IOException e) {
    	BDebug.log("saveRecords failed");
    }
  }
}
