/*
 * Holds one permission record (a model id, a permission id and their optional display names) and
 * converts it to and from two row shapes: a HashtableExtend keyed by the column names, and a
 * Vector ordered MODELID, PERMISSIONID, MODELNAME, PERMISSIONNAME. Both setSelf methods require
 * the two ids and treat the names as optional. toVector writes the same order that setSelf(Vector)
 * reads. Equality depends only on the two ids.
 */
package com.telsatix.user;

import com.telsatix.dbpool.HashtableExtend;

import java.util.Vector;

public class PermissionContent {

	private String PERMISSIONID;
	private String MODELID;
	private String PERMISSIONNAME;
	private String MODELNAME;

	public PermissionContent() {
		super();
	}
	
	/**
	 * The boolean from setSelf is dropped, so a row without ids still yields an object, with some
	 * or all fields left null.
	 */
	public PermissionContent(HashtableExtend h) {
		setSelf(h);
	}
	
	public PermissionContent(Vector v) {
		setSelf(v);
	}

	public String getMODELID() {
		return MODELID;
	}

	public String getMODELNAME() {
		return MODELNAME;
	}

	public String getPERMISSIONID() {
		return PERMISSIONID;
	}
	
	public String getPERMISSIONNAME() {
		return PERMISSIONNAME;
	}
	
	public void setMODELID(String newMODELID) {
		MODELID = newMODELID;
	}

	public void setMODELNAME(String newMODELNAME) {
		MODELNAME = newMODELNAME;
	}

	public void setPERMISSIONID(String newPERMISSIONID) {
		PERMISSIONID = newPERMISSIONID;
	}
	
	public void setPERMISSIONNAME(String newPERMISSIONNAME) {
		PERMISSIONNAME = newPERMISSIONNAME;
	}
	
	/**
	 * Checks run in order: a missing MODELID returns false with nothing set, but a missing
	 * PERMISSIONID returns false after MODELID is already set. Null or empty names are skipped, so
	 * earlier name values survive.
	 */
	public boolean setSelf( HashtableExtend h) {
		String tstr = "";
		
		tstr = h.getString("MODELID");
		if( (tstr == null) || (tstr.length() <= 0) ) {
			System.out.println("Permission Object:need MODELID!");
			return false;
		}

		setMODELID( tstr );
		
		tstr = h.getString("PERMISSIONID");
		if( (tstr == null) || (tstr.length() <= 0) ) {
			System.out.println("Permission Object:need PERMISSIONID!");
			return false;
		}
		
		setPERMISSIONID( tstr );

		tstr = h.getString("MODELNAME");
		if( (tstr != null) && (tstr.length() > 0) ) {
			setMODELNAME( tstr );
		}
		tstr = h.getString("PERMISSIONNAME");
		if( (tstr != null) && (tstr.length() > 0) ) {
			setPERMISSIONNAME( tstr );
		}
		
		return true;
	}

	/**
	 * Reads fixed positions 0 to 3. Indexes 0 and 1 are outside the try, so a vector with fewer
	 * than two elements throws. With exactly three elements, MODELNAME is set, the message prints,
	 * PERMISSIONNAME is unchanged and the result is still true. Names are taken as they are,
	 * including null or empty.
	 */
	public boolean setSelf( Vector v) {
		String tstr = "";
		
		tstr = (String)v.get(0);
		if( (tstr == null) || (tstr.length() <= 0) ) {
			System.out.println("Permission Object:need MODELID!");
			return false;
		}

		setMODELID( tstr );
		
		tstr = (String)v.get(1);
		if( (tstr == null) || (tstr.length() <= 0) ) {
			System.out.println("Permission Object:need PERMISSIONID!");
			return false;
		}
		
		setPERMISSIONID( tstr );

		try {
			tstr = (String)v.get(2);		
			setMODELNAME( tstr );
			tstr = (String)v.get(3);		
			setPERMISSIONNAME( tstr );		
		}
		catch( Exception e) {
			System.out.println("PERMISSION OBJECT:DON'T HAVE ALL INFO!");
		}
		return true;
	}

	public HashtableExtend toHashtable() {
		HashtableExtend h = new HashtableExtend();
		
		h.put("MODELID", getMODELID() );
		h.put("PERMISSIONID", getPERMISSIONID() );

		h.put("MODELNAME", getMODELNAME() );
		h.put("PERMISSIONNAME", getPERMISSIONNAME() );

		return h;
	}

	public Vector toVector() {
		Vector v = new Vector();
		
		// Same order as setSelf(Vector) reads, so setSelf(toVector()) restores all four fields.
		v.add( getMODELID() );
		v.add( getPERMISSIONID() );
		v.add( getMODELNAME() );
		v.add( getPERMISSIONNAME() );

		//trim vector
		v.trimToSize();

		return v;
	}
	
	//valid that this is equal to the same type obj
	public boolean equals( Object obj ) {
		if( obj instanceof PermissionContent ) {
			PermissionContent c = (PermissionContent)obj;
			
			// A null id on either side gives false, so an instance without both ids is not equal
			// even to itself. Names are never compared.
			if( ( MODELID == null )  || 
			    ( PERMISSIONID == null )  || 
			    ( c.getMODELID() == null )  || 
			    ( c.getPERMISSIONID() == null )  ) {
				return false;
			}
			
			if( !MODELID.equals(c.getMODELID())  || 
			    !PERMISSIONID.equals(c.getPERMISSIONID()) ){
				return false;
			}
						
			return true;
		}
		else
			return false;
	}
	
	//return the string representation of this hashtable obj 
	public String toString() {
		return toHashtable().toString();
	}
}
