/*
 * Builds and keeps an in-memory index of the lemma records in the file at MainWindows.linguaText,
 * and serves lemma lists for exercises from it. Each record begins with four number lines (type,
 * views, errors, error percentage), then the lemma line, and records are separated by a "#" line.
 * The constructor scans the file once into listInfoLemmi, and the exercise methods sort or walk
 * that index and read full Lemma objects by seeking to each stored byte offset. Several methods
 * reorder listInfoLemmi in place, so its order depends on the last call. resetStatistics rewrites
 * the counters on disk and then rebuilds the index.
 */
package com.quabetor.grammatica;

import com.quabetor.GUI.MainWindows;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class ListTuttiLemmi {
	
	
	
	/**
	 * One index entry: the byte offset of a record's first line, the type and three counters
	 * parsed from it, the lemma line, and the record's position in file order.
	 */
	public class InformazioniLemma implements Comparable<InformazioniLemma> {
		public long pos_File;
		public int Visual;
		public int Errori; 
		public int PercErr; 
		public int tipoLemma;
		/**
		 * Stays -1 until addInfoLemma or the seven-argument constructor sets it; addInfoLemma
		 * stores the entry's list position at scan time, which is its order in the file.
		 */
		public int indeXallLemmas=-1;
		public String lemma;

		public InformazioniLemma()
		{
		
		}
		
		
		/**
		 * Leaves indeXallLemmas at -1 and lemma empty.
		 */
		public InformazioniLemma(long pos_File_ , int Visual_ , int Errori_, int PercErr_, int tipoLemma_)
		{
			pos_File=pos_File_;
			Visual=Visual_;
			Errori=Errori_;
			PercErr=PercErr_;
			tipoLemma=tipoLemma_;
			lemma = "";
		}

		
		public InformazioniLemma(long pos_File_ , int Visual_ , int Errori_, int PercErr_, int tipoLemma_, String lemma_, int indeXallLemma)
		{
			pos_File=pos_File_;
			Visual=Visual_;
			Errori=Errori_;
			PercErr=PercErr_;
			tipoLemma=tipoLemma_;
			lemma= lemma_;
			indeXallLemmas=indeXallLemma;

		}
		
		/**
		 * Ascending by error percentage, ties by view count: (PercErr 40, Visual 3) sorts before
		 * (40, 7), which sorts before (55, 0); Collections.sort is stable, so full ties keep their
		 * relative order.
		 */
		@Override
		public int compareTo(InformazioniLemma infoLemma) {
			final int LESS = -1;
			final int EQUAL = 0;
			final int MORE = 1;
			
			if (this.PercErr<infoLemma.PercErr)
				return LESS;

			if (this.PercErr>infoLemma.PercErr)
				return MORE;
			
			if (this.Visual<infoLemma.Visual)
				return LESS;

			if (this.Visual>infoLemma.Visual)
				return MORE;
		
			return EQUAL;
		}		
	};
	
	
	/**
	 * One generator shared by every createExerciseRandomX call.
	 */
	private Random rand=new Random() ;
	public List<InformazioniLemma> listInfoLemmi= new ArrayList<InformazioniLemma>();
	/**
	 * Assigned only in the constructor; the exercise loops are bounded by it, not by the list
	 * size.
	 */
	public int n_lemmi_tot;
	
	public ListTuttiLemmi ()
	{
		createListInfoLemmi();
		n_lemmi_tot=listInfoLemmi.size();
		printInfoAll();
	}

	/**
	 * Returns 0 on success and 1 if the file cannot be opened, a read fails or a record ends
	 * early; entries read before a failure remain in the list.
	 */
	private int createListInfoLemmi()
	{
		listInfoLemmi.clear();
		System.out.println("CREATE LIST INFO LEMMI:");

		RandomAccessFile file = null;
		try {
		file = new RandomAccessFile(MainWindows.linguaText, "r");
		} catch (FileNotFoundException e1) {e1.printStackTrace(); return 1;}

		try
		{
		
			String line = "";
			int i=0;
			
			// The first entry starts at the beginning of the file, every other one follows a "#" line
			do
			{
				
				// line starts empty, so only the i==0 test fires for the first record; after that,
				// the pointer just past a "#" line is the start of the next record.
				if (line.equals("#") || i==0)
				{i++;
					if (addInfoLemma (file.getFilePointer(), file)==false)
					return 1;
				}
			}
			while ((line = file.readLine()) != null);
			
		}
		catch(IOException e)
		{
			return 1;
		}
		finally {try {file.close();} catch (IOException e) {e.printStackTrace();}}
		return 0;
	} 
	
	
	
		
	
	
	/**
	 * Reads five lines from the current pointer and returns false if the file ends before all
	 * five; lines after these up to the next "#" are skipped by the caller's loop.
	 */
	private boolean addInfoLemma(long pos, RandomAccessFile br)
	{
		String line = "";

	try {line = br.readLine();} catch (IOException e1) {e1.printStackTrace();}
	if (line == null)return false;
			// The entry is appended before its lines are parsed, so a record cut short leaves a
			// partly filled entry at the end.
			listInfoLemmi.add(new InformazioniLemma());
			
			int index=0;
			try{index=listInfoLemmi.size()-1;}
			catch (IndexOutOfBoundsException e) {return false;}
			
			
			try
			{
				listInfoLemmi.get(index).indeXallLemmas=index;
				listInfoLemmi.get(index).pos_File=pos;
				
				listInfoLemmi.get(index).tipoLemma= (Integer.parseInt(line));
				line = br.readLine();			if (line == null)return false;			listInfoLemmi.get(index).Visual= (Integer.parseInt(line));
				line = br.readLine();			if (line == null)return false;			listInfoLemmi.get(index).Errori= (Integer.parseInt(line));
				line = br.readLine();			if (line == null)return false;			listInfoLemmi.get(index).PercErr = (Integer.parseInt(line));
				line = br.readLine();			if (line == null)return false;			listInfoLemmi.get(index).lemma= line;
			}
			catch (IOException e) {return false;}
			
			return true;
		}
		



	/**
	 * j is the printing position and the bracketed number is file order plus one; they differ once
	 * the list has been sorted.
	 */
	public  void printInfoAll()
	{
		
		if(listInfoLemmi.size()==0)
		{System.out.println("NO LEMMI *******************! ");
			return;
		}
		
		int j=1;
		for (InformazioniLemma i : listInfoLemmi)
		{
			
			// The lemma is kept as RandomAccessFile.readLine returns it, one char per byte, and
			// goes through Lemma.toUTF8 only for output.
			System.out.println(new StringBuilder("Lemma n. ").append(j).append(" (").append(i.indeXallLemmas+1).append("): ").append(Lemma.toUTF8(i.lemma)).append(" (").append(i.Visual).append(",").append(i.Errori).append(", ").append(i.PercErr).append("%)").toString());
			j++;
		}
}
	
	
	/**
	 * Sorts the shared index in place, so lemmas come back from lowest error percentage to
	 * highest; returns null if the file cannot be opened.
	 */
	public ArrayList<Lemma> createListAllLemmi()
	{
		ArrayList<Lemma> listEx=new ArrayList<Lemma>(n_lemmi_tot);
		RandomAccessFile raf=null;

		Collections.sort(listInfoLemmi);


		try {
			raf = new RandomAccessFile(MainWindows.linguaText, "r");
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return  null;
		}

		for (int i=0;i<n_lemmi_tot;i++)
		{
			listEx.add(new Lemma());
			listEx.get(i).readFromFile(listInfoLemmi.get(i).pos_File,raf, listInfoLemmi.get(i).indeXallLemmas);
		}
		try {raf.close();} catch (IOException e) {e.printStackTrace();}

			return listEx;
	}

	/**
	 * Any value other than the two named modes falls through to the random exercise.
	 */
	public ArrayList<Lemma> createExercise(int tipoEx)
	{
		if (tipoEx==MainWindows.TIPO_PERC)
			return createExerciseErrorX();
		else if (tipoEx==MainWindows.TIPO_ULTIMI)
			return createExerciseListLastX();
		else
			return createExerciseRandomX();
	}
		
	public ArrayList<Lemma> createExerciseListLastX()
	{
		ArrayList<Lemma> listEx=new ArrayList<Lemma>(MainWindows.nLemmiEx);
		int j=0;


		RandomAccessFile raf=null;

		try {
			raf = new RandomAccessFile(MainWindows.linguaText, "r");
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}

		// Earlier sorts in this class reorder the list in place; records are appended to the file,
		// so file position order is insertion order.
		listInfoLemmi.sort(Comparator.comparingLong(l -> l.pos_File));
		int i=n_lemmi_tot-1;
		// Takes the last min(nLemmiEx, n_lemmi_tot) entries. With 10 entries and nLemmiEx 4 the
		// bound is 5, so i runs 9..6. With 3 entries the bound is -1, so i runs 2..0.
		while (i>Math.max(n_lemmi_tot-MainWindows.nLemmiEx-1,-1))
		{
			listEx.add(new Lemma());
			listEx.get(j).readFromFile(listInfoLemmi.get(i).pos_File,raf, listInfoLemmi.get(i).indeXallLemmas);
			j++;
			i--;}
		

		try
		{
			raf.close();
		} catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("File not Closed !!");
		}
			return listEx;
	}
	
	/**
	 * Draws indexes with replacement, so a lemma can appear more than once and the result always
	 * holds nLemmiEx entries; with n_lemmi_tot at 0, Random.nextInt throws
	 * IllegalArgumentException.
	 */
	public ArrayList<Lemma> createExerciseRandomX()
	{
		ArrayList<Lemma> listEx=new ArrayList<Lemma>(MainWindows.nLemmiEx);

		RandomAccessFile raf=null;

		try {
					raf = new RandomAccessFile(MainWindows.linguaText, "r");
			} catch (FileNotFoundException e)
			{
					e.printStackTrace();
			}

		for (int i=0;i<MainWindows.nLemmiEx;i++)
		{
			listEx.add(new Lemma());
			int j=rand.nextInt(n_lemmi_tot);
			listEx.get(i).readFromFile(listInfoLemmi.get(j).pos_File,raf, listInfoLemmi.get(j).indeXallLemmas);
		}		
		try {raf.close();} catch (IOException e) {e.printStackTrace();}
		
		return listEx;
	}
	
	public ArrayList<Lemma> createExerciseErrorX()
	{ArrayList<Lemma> listEx=new ArrayList<Lemma>(MainWindows.nLemmiEx);
	
	// Ascending order puts the worst lemmas last, so walking back from the end picks the highest
	// error percentages first, ties going to the more viewed lemma.
	Collections.sort(listInfoLemmi);
	printInfoAll();

	int j=0;
	RandomAccessFile raf=null;
	try {
		raf = new RandomAccessFile(MainWindows.linguaText, "r");
	} catch (FileNotFoundException e)
	{
			e.printStackTrace();
	}

	int i=n_lemmi_tot-1;

	// Same bound as in createExerciseListLastX: at most nLemmiEx entries, fewer if the index is
	// smaller.
	while (i>Math.max(n_lemmi_tot-MainWindows.nLemmiEx-1,-1))
		{
			System.out.println ("Aggiungo Lemmi");
		System.out.println (new StringBuilder("PercError = ").append(listInfoLemmi.get(i).PercErr).toString());
			System.out.println (new StringBuilder("Visual = ").append(listInfoLemmi.get(i).Visual).toString());

			listEx.add(new Lemma());
		System.out.println(listInfoLemmi.get(i).tipoLemma);
			listEx.get(j).readFromFile(listInfoLemmi.get(i).pos_File, raf, listInfoLemmi.get(i).indeXallLemmas);
			j++;
			i--;
		}
		try {raf.close();} catch (IOException e) {e.printStackTrace();}




		return listEx;
}

	/**
	 * Changes only the in-memory index: the entry goes at the end whatever the current order, and
	 * n_lemmi_tot is left as it is.
	 */
	public void addNewInfoLemmas(Lemma l)
	{	listInfoLemmi.add(new InformazioniLemma(l.posFile, l.visualizzazioni, l.error,l.percentuale_errori, l.tipoTuttiLemmi,l.lemma, l.indiceTuttiLemmi));	 }
	
	public boolean resetStatistics()
	{
		System.out.println("resetStatistiche ...");
		RandomAccessFile file = null;

		try {
			file = new RandomAccessFile(MainWindows.linguaText, "rw");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}

		// From the last record back: a record whose count lines change length moves only the
		// records after it, which are already reset.
		listInfoLemmi.sort(Comparator.comparingLong(l -> -l.pos_File));
		try {
		for (InformazioniLemma i : listInfoLemmi)
		{
		
		// Stops at the first failed write, and the records not yet reached stay unchanged.
		if (resetPercentuale(i.pos_File, file, i.tipoLemma)==false) return false;}
		} finally {
			try {file.close();} catch (IOException e) {e.printStackTrace();}
			// Moved records have new positions, so the index is read again.
			createListInfoLemmi();
		}
		return true;
	}
	
	/**
	 * Returns the offset of the first entry whose stored text equals lemmaP exactly, or -1; it
	 * compares the text as read, without Lemma.toUTF8.
	 */
	public long checkDoppione(String lemmaP)
	{
		for (InformazioniLemma l : listInfoLemmi)
		{if (l.lemma.equals(lemmaP)) return l.pos_File;}
		
		return -1;
	}

	/**
	 * Collects every match in current list order, comparing the Lemma.toUTF8 form; an empty list
	 * means no match.
	 */
	public ArrayList<Long> checkDoppioneList(String lemmaP)
	{
		ArrayList<Long> positions = new ArrayList<>();

		for (InformazioniLemma l : listInfoLemmi)
		{
			if (Lemma.toUTF8(l.lemma).equals(lemmaP))
				positions.add(l.pos_File);
		}

		return positions;
	}

	
	/**
	 * Rewrites the type line from tipoTuttiLemmi and the three counter lines with the Lemma reset
	 * values, keeping every later byte of the file.
	 */
	public boolean resetPercentuale(long posFile,  RandomAccessFile f, int tipoTuttiLemmi)
	{

		final String separator = System.getProperty("line.separator");
		try {
			// The old count lines may be shorter or longer than the new ones, so what follows them
			// is read first and written back right after the new ones.
			f.seek(posFile);
			for (int k = 0; k < 4; k++)
				f.readLine();
			// The whole tail of the file is held in memory at once.
			byte[] rest = new byte[(int) (f.length() - f.getFilePointer())];
			f.readFully(rest);
			f.seek(posFile);
			f.write(StandardCharsets.UTF_8.encode(tipoTuttiLemmi + separator).array());
			f.write(StandardCharsets.UTF_8.encode(Lemma.RESET_VISUAL + separator).array());
			f.write(StandardCharsets.UTF_8.encode(Lemma.RESET_ERROR + separator).array());
			f.write(StandardCharsets.UTF_8.encode(Lemma.RESET_PERC + separator).array());
			f.write(rest);
			// Cuts off bytes left over when the new lines are shorter: if the four old lines took
			// 20 bytes and the new ones take 14, the tail moves 6 bytes earlier and the last 6 old
			// bytes are dropped.
			f.setLength(f.getFilePointer());
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}
		
	
}
