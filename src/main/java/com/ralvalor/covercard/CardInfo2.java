/*
 * Holds a card's id, version and type and can fill them from one fixed-layout hex string: a
 * 66-character id field, a 130-character version field and an 8-character type field, in that
 * order. Getters return an empty string for a missing id or version, and type stays 0 after the
 * no-argument constructor until parsed or set.
 */
package com.ralvalor.covercard;

/**
 * 卡片 cplc和版本信息
 * 请使用字段 id,version,type
 * 
 *
 */
public class CardInfo2 {
	private static final String HEADER_PREFIX="78646A6174617264";
	private static final int ID_LEN=66;
	private static final int VERSION_LEN=130;
	private static final int TYPE_LEN=8;
	private String id;
	private String version;
	private int type;
	public CardInfo2(String id, String version, int type) {
		super();
		this.id = id;
		this.version = version;
		this.type = type;
	}
	public CardInfo2(){
		
	}
	
	
	// first byte is the length, followed by that many hex-encoded bytes
	private String getString(String in){
		// The first byte gives the count of following hex byte pairs; input 02 followed by four
		// hex digits yields two bytes, decoded with the platform default charset.
		int len = Integer.parseInt(in.substring(0,2),16);
		byte[] ret = new byte[len];
		int offset =2;
		for(int i=0;i<ret.length;i++){
			String str = in.substring(offset,offset+2);
			offset+=2;
			byte bt = (byte)Integer.parseInt(str, 16);
			ret[i] = bt;
		}
		
		return new String(ret);
	}
	
	public String describe(){
		return String.format("id :%s, ver : %s, type %x",this.id,this.version,this.type);
	}
	
	public void setCardType(int cardType){
		this.type = cardType;
	}
	
	//parse hex data to id, version and type
	public void parse(String hexData){
		// Needs at least 66 + 130 + 8 = 204 characters; null or shorter input leaves all fields as
		// they were.
		if(hexData==null||hexData.length()<ID_LEN+VERSION_LEN+TYPE_LEN){
			return;
		}
		this.id = HEADER_PREFIX+getString(hexData.substring(0,ID_LEN));
		this.version = getString(hexData.substring(ID_LEN,ID_LEN+VERSION_LEN));
		// The eight type characters are read as one big-endian hex integer.
		this.type = Integer.parseInt(hexData.substring(ID_LEN+VERSION_LEN,ID_LEN+VERSION_LEN+TYPE_LEN),16);
	}
	
	public String getId() {
		return id==null?"":id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVersion() {
		return version==null?"":version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getType() {
		return type;
	}
	

}
