/*
 * Plain data holders used across the app. Each nested static class only stores its constructor
 * arguments in public or package fields, with no checks or behaviour. Lists passed in are kept by
 * reference, so later changes to the caller's list show up in the holder.
 */
package com.example.ghalamhefz;

import java.util.ArrayList;

public class classes {
	
	public static class NODE {
		public int id;
		public String Matn;
		public String Tarjome;

		public ArrayList<Integer> Bacheha;

		public NODE(int pid, String pMatn, String pTarjome,
				ArrayList<Integer> pBacheha) {
			id = pid;
			Matn = pMatn;
			Tarjome = pTarjome;
			Bacheha = pBacheha;
		}
	}

	public static class aye {
		public int id;
		public String Matn;
		public String Tarjome;
		public int father;
		/**
		 * TimingService reviews the verse with the lowest setare, and only when that value is
		 * below 5.
		 */
		public int setare;
		public String sound;
		public String comment;

		public aye(int pid, String pMatn, String pTarjome, int pFather,
				int psetare, String psound, String pcomment) {
			id = pid;
			Matn = pMatn;
			Tarjome = pTarjome;
			father = pFather;
			setare = psetare;
			sound = psound;
			comment = pcomment;
		}
	}

	
	public static class safhe {
		public int _id;
		public int FaslID;
		public int BakhshID;
		public int PageNumber;
		public String Matn;

		public safhe(int p_id, int pFaslID, int pBakhshID, int pPageNumber,
				String pMatn) {
			_id = p_id;
			FaslID = pFaslID;
			BakhshID = pBakhshID;
			PageNumber = pPageNumber;
			Matn = pMatn;
		}
	}

	public static class fasl {
		public String Fasl;
		public int _id;
		public ArrayList<safhe> Safahat;
		public int BakhshID;
		

		public fasl(int p_id, int pBakhshID, String pFasl,
				ArrayList<safhe> pSafahat) {
			Fasl = pFasl;
			_id = p_id;
			Safahat = pSafahat;
			BakhshID = pBakhshID;			
		}
	}

	public static class bakhsh {
		public int BakhshId;
		public String Bakhsh;

		public ArrayList<nameWithID> Faslha;

		public bakhsh(int pBakhshId, String pBakhsh,
				ArrayList<nameWithID> pFaslha) {
			BakhshId = pBakhshId;
			Bakhsh = pBakhsh;
			Faslha = pFaslha;
		}
	}

	public static class nameWithID {
		public int _id;
		public String Name;

		public nameWithID(int p_id, String pName) {
			_id = p_id;
			Name = pName;
		}
	}

	/**
	 * In alarm rows, _id packs a time as hour*100 + minute, so 1945 is 19:45, and a positive
	 * _active marks the alarm as on.
	 */
	public static class nameWithIDID {
		public int _id;
		public String Name;
		public int _active;

		public nameWithIDID(int p_id, String pName, int p_active) {
			_id = p_id;
			Name = pName;
			_active = p_active;
		}
	}

	public static class namenameWithID {
		public int _id;
		public String Name;
		public String fileName;

		public namenameWithID(int p_id, String pName, String pfileName) {
			_id = p_id;
			Name = pName;
			fileName = pfileName;
		}
	}
	
	public static class font {
		public int _id;
		public String name;
		public String fileName;

		public font(int p_id, String pName, String pfileName) {
			_id = p_id;
			name = pName;
			fileName = pfileName;
		}
	}

	/**
	 * Url is the prefix that a verse file name and ".mp3" are appended to, and dir_name is the
	 * folder under sabapp/mp3files/ where the files are stored.
	 */
	public static class Recitation {
		public int id;
		public String Name;
		public String Url;
		public int Quality;
		public int AyaWithBesm;
		public int Type;
		public String img;
		public String dir_name;

		public Recitation(int pID, String pName, String pUrl, int pQuality,
				int pAyaWithBesm, int pType,
				String pimg, String pdir_name) {
			id = pID;
			Name = pName;
			Url = pUrl;
			Quality = pQuality;
			AyaWithBesm = pAyaWithBesm;
			Type = pType;
			img = pimg;
			dir_name = pdir_name;
		}
	}
	
	/**
	 * The constructor takes page, name, surah number and verse number, which is not the field
	 * order, and the fields have package access. sooreNumber and ayeNumber build the file name of
	 * a verse's audio.
	 */
	public static class eachAye {
		public eachAye(int _pageNumber, String _sooreName ,int _sooreNumber , int _ayeNumber) {
			pageNumber = _pageNumber;
			ayeNumber = _ayeNumber;
			sooreName = _sooreName;
			sooreNumber = _sooreNumber;
		}
		int pageNumber;
		String sooreName;
		int sooreNumber;
		int ayeNumber;
	}
	
	public static class Ghari {
		public int id;
		public String name;
		public String Dir_name;
		public String ax_name;
		public String File_name;
		/**
		 * The constructor always overwrites this default with pChoosed, so passing null leaves the
		 * field null.
		 */
		public Boolean Choosed = false;

		/**
		 * Arguments come in the order id, name, ax_name, File_name, Dir_name, Choosed, which is
		 * not the field order. The three strings after name go to ax_name, File_name and Dir_name
		 * in that order.
		 */
		public Ghari(int pid, String pname, String max_name,
				String Pfile_name, String PDir_name, Boolean pChoosed) {
			id = pid;
			ax_name = max_name;
			Dir_name = PDir_name;
			File_name = Pfile_name;
			name = pname;
			Choosed = pChoosed;
		}
	}
	
	
}
