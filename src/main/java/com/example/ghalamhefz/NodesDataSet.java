/*
 * Wraps a SQLite database prepared by DataBaseHelper and offers read and update methods over its
 * tables. Most readers run a raw query, copy each cursor row into an object from classes, close
 * the cursor and return a list or single value. Lookups in the PedarFarzand tree, where rows point
 * to a parent through the father column, are memoized: findAllChildrenFromDB stores fetched nodes
 * in AllChildren, the parent and its child ids in Fathers, and marks the parent id in
 * WeHaveTheseChildren, so later calls for that id are answered by findAllChildrenFromList without
 * a query. The constructor must complete first, since it creates, opens and assigns db.
 */
package com.example.ghalamhefz;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

 public class NodesDataSet {

	/**
	 * Tag used by every Log.d call in this class.
	 */
	String LogTitle = "NodesDataSet";
	Context _cntxt;
	SQLiteDatabase db;
	/**
	 * Every child node fetched by findAllChildrenFromDB, searched linearly by findInChildren; it
	 * only grows and is never cleared.
	 */
	ArrayList<classes.NODE> AllChildren;
	/**
	 * One entry per fetched parent, holding only its id and ordered child id list (text fields
	 * empty); findAllChildrenFromList reads that list back.
	 */
	ArrayList<classes.NODE> Fathers;
	/**
	 * Parent ids already fetched; decides between a database query and the cached lists.
	 */
	ArrayList<Integer> WeHaveTheseChildren;
	public NodesDataSet(Context context) {
		this._cntxt = context;
		DataBaseHelper dbhelper = new DataBaseHelper(context);
		try {
			// An IOException here is rethrown as an Error, so construction fails rather than
			// continuing without a database.
			dbhelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			dbhelper.openDataBase();
		} catch (SQLException sqle) {

			throw sqle;

		}
		db = dbhelper.getReadableDatabase();
		AllChildren= new ArrayList<classes.NODE>();
		Fathers= new ArrayList<classes.NODE>();
		WeHaveTheseChildren=new ArrayList<Integer>();
	}


	/**
	 * Maps column 0 to the id and column 1 to the name of every ostan row in table order; an empty
	 * table gives an empty list.
	 */
	public ArrayList<classes.nameWithID> GetOstans() {
		ArrayList<classes.nameWithID> ostans = new ArrayList<classes.nameWithID>();
		Cursor cur;
		cur = db.rawQuery("SELECT * FROM ostan", null);

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				ostans.add(new classes.nameWithID(cur.getInt(0), cur
						.getString(1)));
			}
		}
		cur.close();
		return ostans;
	}
	/**
	 * Here the id comes from column 1 and the name from column 2 of the rows whose ostanid
	 * matches, e.g. ostanID 5 returns only rows with ostanid 5.
	 */
	public ArrayList<classes.nameWithID> GetShahrha(int ostanID) {
		ArrayList<classes.nameWithID> shahrah = new ArrayList<classes.nameWithID>();
		Cursor cur;
		cur = db.rawQuery("SELECT * FROM shahr where ostanid=" + ostanID, null);

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				shahrah.add(new classes.nameWithID(cur.getInt(1), cur
						.getString(2)));
			}
		}
		cur.close();
		return shahrah;
	}

	/**
	 * Columns are named explicitly so cursor indexes 0 to 7 match the Recitation constructor
	 * arguments in order.
	 */
	public ArrayList<classes.Recitation> getRecitations() {
		Cursor cur = db
				.rawQuery(
						"SELECT [id], [Name],[url],[quality],[Aya_with_Besm],[type],[img],dir_name FROM [Audio]",
						null);
		ArrayList<classes.Recitation> Recitations = new ArrayList<classes.Recitation>();
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Recitations.add(new classes.Recitation(cur.getInt(0), cur
						.getString(1), cur.getString(2), cur.getInt(3), cur
						.getInt(4), cur.getInt(5), cur.getString(6), cur.getString(7)));
			}
		}
		cur.close();
		return Recitations;
	}

	/**
	 * GetAllHefzAyes returns only rows with setare above zero, so writing 0 here drops the row
	 * from that list.
	 */
	public void SetSetare(int AyeID, int tedad) {
		Log.d(LogTitle, "sabt"+tedad);
		db.execSQL("update ayat set setare=" + tedad + " where _id=" + AyeID);
	}

	/**
	 * Changes only the row with id 1; if that row is missing nothing is written.
	 */
	public void SetLastMorur(Long lasttime) {
		Log.d(LogTitle, "sabt"+lasttime);
		db.execSQL("update lastMorurPage set lastTime=" + lasttime + " where id=1");
	}
	/**
	 * Returns 0 when the row with id 1 is missing, otherwise its lastTime.
	 */
	public Long GetLastMorur() {
		Long ret=0L;
		Log.d(LogTitle, "GetLastMorur");
		Cursor cur = db .rawQuery("SELECT lastTime FROM lastMorurPage where id=1", null);

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				if(cur.getColumnCount()>0)
					ret=cur.getLong(0);
				
			}
		}
		cur.close();
		return ret;
	}
	
		
	/**
	 * Inserts the id with a second column of 0 only when no row with that id exists, so repeated
	 * calls add no duplicates; that column is the choosed flag SetActiveGhari sets later.
	 */
	public void AddGhari2SelectList(int Ghariid) {
		Log.d(LogTitle, ""+Ghariid);
		Cursor cur;
		cur = db.rawQuery("SELECT * FROM selectedGhari where id="+Ghariid, null);
		if (cur.getCount() <= 0) {
			db.execSQL("insert into selectedGhari values(" + Ghariid + ",0)");
		}
		cur.close();
	}

	public ArrayList<Integer> getSelectedGharisID() {
		ArrayList<Integer> ghariIDS = new ArrayList<Integer>();
		Cursor cur = db.rawQuery("SELECT * FROM selectedGhari", null);

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				ghariIDS.add(cur.getInt(0));
			}
		}
		cur.close();
		return ghariIDS;
	}
	/**
	 * On the first call for an id, records the parent in Fathers, queries its direct children in
	 * _id order, builds a NODE per child from column 0 and column 1 plus that child's own id list,
	 * and caches each in AllChildren. Example: parent 1 with children 4 and 7 adds
	 * NODE(1,"","",[4,7]) to Fathers and returns nodes 4 and 7. Later calls for 1 rebuild the same
	 * list from the cache. Each child costs one extra query for its id list.
	 */
	public ArrayList<classes.NODE> findAllChildrenFromDB(int id) {
		ArrayList<classes.NODE> javabha;
		if(!WeHaveTheseChildren.contains(id))
			{
			Fathers.add( new classes.NODE(id,"","",findAllChildrenIDSFromDB(id)));
		     javabha=new ArrayList<classes.NODE>();
			Cursor cur;
			cur = db.rawQuery("SELECT * FROM PedarFarzand where father="+id+" order by _id", null);
	
	

			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					int childID=cur.getInt(0);
					classes.NODE thisNode=new classes.NODE(childID,cur.getString(1),"",findAllChildrenIDSFromDB(childID));
					javabha.add(thisNode);
					AllChildren.add(thisNode);
	
				}
			}
			cur.close();
			// Marked only after the children are cached, so the cached branch finds them in
			// AllChildren.
			WeHaveTheseChildren.add(id);
		}
			else
			javabha=findAllChildrenFromList(id);
		
		return javabha;
	}
	/**
	 * Direct child _id values of the given father in ascending order; empty for a leaf or an
	 * unknown id.
	 */
	ArrayList<Integer> findAllChildrenIDSFromDB(int id) {
		Cursor cur;
		cur = db.rawQuery("SELECT _id FROM PedarFarzand where father="+id+" order by _id", null);

		ArrayList<Integer> becha=new ArrayList<Integer>();
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Log.d(LogTitle, "reading PedarFarzand findAllChildrenIDSFromDB");
				becha.add(cur.getInt(0));
			}
		}
		cur.close();
		return becha;
	}
	/**
	 * Recursive walk: a node with children yields the ayat of all its descendants in child order,
	 * a leaf yields the one row whose father equals its id. Example: node 10 with leaf children 11
	 * and 12 gives [row under 11, row under 12]. A leaf with no ayat row adds null.
	 */
	public ArrayList<classes.aye> findAllAyesofaFather(int id) {
		ArrayList<classes.aye> Ayat=new ArrayList<classes.aye>();
		ArrayList<Integer> becha=findAllChildrenIDSFromDB(id);
		if(becha.size()>0)
			for (Integer beche : becha) 
				Ayat.addAll(findAllAyesofaFather(beche));
		else
		Ayat.add(getAyeByFatherId(id));
		
		return Ayat;
		
	}
	/**
	 * If several rows share the father, the last one read wins; null when none match. Column 6 is
	 * skipped and column 7 becomes the last argument.
	 */
	public classes.aye getAyeByFatherId(int id) {
		Cursor cur;
		cur = db.rawQuery("SELECT * FROM ayat where father="+id, null);
		classes.aye ayee=null;
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Log.d(LogTitle, "reading ayat 2");
				ayee=new classes.aye(cur.getInt(0),
						cur.getString(1),
						cur.getString(2),
						cur.getInt(3),
						cur.getInt(4),
						cur.getString(5)
						,cur.getString(7));
			}
		}
		cur.close();
		return ayee;
	}
	/**
	 * Same column mapping as getAyeByFatherId, selected by _id instead.
	 */
	public classes.aye getAyeById(int id) {
		Cursor cur;
		cur = db.rawQuery("SELECT * FROM ayat where _id="+id, null);
		classes.aye ayee=null;
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Log.d(LogTitle, "reading ayat 2");
				ayee=new classes.aye(cur.getInt(0),
						cur.getString(1),
						cur.getString(2),
						cur.getInt(3),
						cur.getInt(4),
						cur.getString(5)
						,cur.getString(7));
			}
		}
		cur.close();
		return ayee;
	}

	/**
	 * One query per id from 1 to 300, so the list always has 300 entries, with null for any id
	 * lacking a row.
	 */
	public ArrayList<classes.aye> getAllAyes() {
		ArrayList<classes.aye> Ayata=new ArrayList<classes.aye>();
		for (int i = 1; i < 301; i++) {
			Ayata.add(getAyeById(i));
		}
		return Ayata;
		
	}

	public void SetComment(int id, String comment) {
		// The comment is bound as a parameter; String.valueOf turns a null comment into the text
		// "null".
		db.execSQL("update ayat set comment=?  where _id=" + id, new Object[] { String.valueOf(comment) });
	}
	/**
	 * Unlike the two single-row readers, this passes column 6, not column 7, as the last argument.
	 */
	public ArrayList<classes.aye> GetAllHefzAyes() {
		ArrayList<classes.aye> ayay=new ArrayList<classes.aye>();
		Cursor cur;
		cur = db.rawQuery("SELECT * FROM ayat where setare>0", null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Log.d(LogTitle, "reading ayat 2");
				ayay.add(new classes.aye(cur.getInt(0),
						cur.getString(1),
						cur.getString(2),
						cur.getInt(3),cur.getInt(4)
						,cur.getString(5)
						,cur.getString(6)));
			}
		}
		cur.close();
		return ayay;
	}
	/**
	 * Walks upward: adds the row with the given _id, takes its column 2 as the next id and
	 * recurses, appending ancestors after it. Stops once an id has no row, leaving FatherID at -1.
	 * Example: 12 points to 10, 10 to 1, and 1 to an id with no row, giving [12, 10, 1].
	 */
	ArrayList<classes.nameWithID> GetAllFathersofAye(int fatherID) {
		Cursor cur;
		int FatherID=-1;
		ArrayList<classes.nameWithID> fathers=new ArrayList<classes.nameWithID>();
		cur = db.rawQuery("SELECT * FROM PedarFarzand where _id="+fatherID+" order by _id", null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Log.d(LogTitle, "reading ayat 2");
				fathers.add(new classes.nameWithID(cur.getInt(0),cur.getString(1)));
				FatherID=cur.getInt(2);
			}
		}
		cur.close();
		if(FatherID!=-1)
		{
			ArrayList<classes.nameWithID> Fatherfathers=GetAllFathersofAye(FatherID);
			for (classes.nameWithID father : Fatherfathers) {
				fathers.add(father);
			} 
			return fathers;
		}
		return fathers;
	}

	/**
	 * count(*) yields one row, so tedad is set once; 0 for a leaf.
	 */
	int GetChildrenCount(int _id) {
		Cursor cur;
		cur = db.rawQuery("SELECT count(*) FROM PedarFarzand where father="+_id, null);
		int tedad=0;
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				tedad=cur.getInt(0);
			}
		}
		cur.close();
		return tedad;
	}
	/**
	 * Builds two levels under node 1: each child of 1 becomes a bakhsh whose list holds its own
	 * children as id and Matn pairs. Going through findAllChildrenFromDB lets repeated calls use
	 * the cache.
	 */
	public ArrayList<classes.bakhsh> GetBakhshHafromDB() {
		ArrayList<classes.bakhsh> Bakhshha=new ArrayList<classes.bakhsh>();
		ArrayList<classes.NODE> BakhSha= findAllChildrenFromDB(1);
		for (classes.NODE noderBaksh: BakhSha) {
			ArrayList<classes.NODE> Fosul= findAllChildrenFromDB(noderBaksh.id);
			ArrayList<classes.nameWithID> Faslha= new ArrayList<classes.nameWithID>();
			for (classes.NODE ndFasl: Fosul) {
				Faslha.add(new classes.nameWithID(ndFasl.id, ndFasl.Matn));
			}
			Bakhshha.add(new classes.bakhsh(noderBaksh.id,noderBaksh.Matn,Faslha));
		}
		return Bakhshha;
	}
    ArrayList<classes.eachAye> GetAllAyat() {
    	ArrayList<classes.eachAye> ayta=new ArrayList<classes.eachAye>();
		Cursor cur;
		cur = db.rawQuery("select * from ayatInPages", null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				ayta.add(new classes.eachAye(cur.getInt(0), cur.getString(1), cur.getInt(2),cur.getInt(3)));
			}
		}
		cur.close();
		return ayta;
	}
    /**
     * Only rows on the given page, ordered by ayeNumber.
     */
    ArrayList<classes.eachAye> GetAyatinPage(int PageNumber) {
    	ArrayList<classes.eachAye> ayta=new ArrayList<classes.eachAye>();
		Cursor cur;
		cur = db.rawQuery("select * from ayatInPages where pageNumber="+PageNumber+" order by ayeNumber", null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				ayta.add(new classes.eachAye(cur.getInt(0), cur.getString(1), cur.getInt(2),cur.getInt(3)));
			}
		}
		cur.close();
		return ayta;
	}

	ArrayList<classes.Ghari> GetSelectedGharis() {
		ArrayList<classes.Ghari> Ghora=new ArrayList<classes.Ghari>();
		Cursor cur;
		// The left join keeps every selectedGhari row even without a matching audio row; a choosed
		// value of 1 becomes true.
		cur = db.rawQuery("select audio.id,audio.name,audio.img,audio.url,audio.dir_name,selectedGhari.[choosed] from selectedGhari left join audio on Audio.id=selectedGhari.id", null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Ghora.add(new classes.Ghari(cur.getInt(0),cur.getString(1),cur.getString(2),cur.getString(3),cur.getString(4),(cur.getInt(5)==1)));
			}
		}
		cur.close();
		return Ghora;
	}

	/**
	 * Returns the last row with choosed set to 1, or null when none is active.
	 */
	classes.Ghari GetSelectedGhari() {
		classes.Ghari ghar=null;
		Cursor cur;
		cur = db.rawQuery("select audio.id,audio.name,audio.img,audio.url,audio.dir_name,selectedGhari.[choosed] from selectedGhari left join audio on Audio.id=selectedGhari.id where selectedGhari.choosed=1", null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				ghar=new classes.Ghari(cur.getInt(0),cur.getString(1),cur.getString(2),cur.getString(3),cur.getString(4),(cur.getInt(5)==1));
			}
		}
		cur.close();
		return ghar;
	}
	
	void SetActiveGhari(int id )
	{
		// Clearing every row first leaves at most one active row after the next update; an id not
		// in selectedGhari leaves none active.
		db.execSQL("update selectedGhari set [choosed]=0  ");
		db.execSQL("update selectedGhari set [choosed]=1  where id="+id);
		
		
	}
	/**
	 * Rebuilds a fetched parent's children by looking up each id recorded in Fathers inside
	 * AllChildren, keeping the original _id order. Returns an empty list if the parent was never
	 * fetched.
	 */
	ArrayList<classes.NODE> findAllChildrenFromList(int id) {
		ArrayList<classes.NODE> javabha=new ArrayList<classes.NODE>();
		classes.NODE nd=findInFathers(id);
		if (nd!=null)
		{
			for (Integer ndChildID: nd.Bacheha) {
				classes.NODE ndChild=findInChildren(ndChildID);
				if(ndChild!=null)
				{	
					
					javabha.add(ndChild);
				}
					
					
			}
		}
		return javabha;
	}
	/**
	 * Linear scan returning the first cached node with this id, or null.
	 */
	classes.NODE findInChildren(int id) {
		for (classes.NODE nd : AllChildren) {
			if(nd.id==id)
			{
				return nd;
			}
		}
		return null;
	}

	classes.NODE findInFathers(int id) {
		for (classes.NODE nd : Fathers) {
			if(nd.id==id)
			{
				return nd;
			}
		}
		return null;
	}

	/**
	 * Returns the id of the last fasl row with that number, or -1 when none exists.
	 */
	public int findFaslID(int number) {
		int result=-1;
		Cursor cur = db.rawQuery("SELECT id FROM fasl where number="+number, null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				result=cur.getInt(0);
			}
		}
		cur.close();
		return result;
	}
	/**
	 * Maps column 2 to the id, column 1 to the text (a single space when null) and column 3 to the
	 * second number; returns null when no Settings row has that name.
	 */
	public classes.nameWithIDID readStatus(String name) {
		Cursor cur;
		cur = db.rawQuery("SELECT * FROM Settings where name=?", new String[] { String.valueOf(name) });
		classes.nameWithIDID javab = null;
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Log.d(LogTitle, "reading readStatus");
				javab= new classes.nameWithIDID(
						cur.getInt(2)
						,(cur.getString(1)==null? " ":cur.getString(1)),
						cur.getInt(3));
			}
		}
		cur.close();
		return javab;
	}
	public void setStatus(String name, String valueString, int valueINT) {
		// Updates an existing row only; an unknown name creates nothing.
		db.execSQL("update Settings set valueString=?,valueInt="+valueINT+"  where name=?",
				new Object[] { String.valueOf(valueString), String.valueOf(name) });
	}
	public void setActive(String name, int active) {
		db.execSQL("update Settings set active="+ active+"  where name=?", new Object[] { String.valueOf(name) });
	}
	public ArrayList<classes.font> readFonts() {
		Cursor cur=db.rawQuery("SELECT * FROM Fonts", null);;
		ArrayList<classes.font> allFonts=new ArrayList<classes.font>();
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Log.d(LogTitle, "reading readFonts");
				allFonts.add(new classes.font(cur.getInt(0),cur.getString(1),cur.getString(2)));
			}
		}
		cur.close();
		return allFonts;
	}
	}
