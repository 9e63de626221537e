/*
 * Static helpers converting between byte arrays, uppercase hex text, little-endian ints and ASCII
 * strings.
 */
package com.ralvalor.covercard;

/**
 * hex to byte/ascii
 * 
 *
 */
public class HexUtil {
	public static String toHex(byte[] in , int length){
		return toHex(in,0,length);
	}
	
	/** byte转化为hex*/
	public static String toHex(byte[] in , int start,int length){
		StringBuilder sb = new StringBuilder("");
		for(int i=start;i<start+length;i++){
			// Each byte gives two uppercase digits, for example byte -1 gives FF.
			sb.append(String.format("%02X",in[i]));
		}
		return sb.toString();
	}

	/** hex转化为byte array*/
	public static void hexToBytesInto(String hex,byte[]ret,int[] len){
		int i;
		// Stops when ret is full or fewer than two hex characters remain, so an odd trailing digit
		// is dropped; hex ABC into a 4-byte array writes one byte and sets len[0] to 1.
		for(i=0;i<ret.length;i++){
			if((i+1)*2>hex.length()){
				break;
			}
			ret[i] = (byte)Integer.parseInt(hex.substring(i*2,(i+1)*2),16);
		}
		if(len!=null){
			len[0] = i;
		}
	}
	
	/** int转化为byte array,小端*/
	public static byte[] intToBytesLE(int a) {
		byte [] ret = new byte[4];
		
		ret[3] = (byte) ((a>>24)&0xff);        
		ret[2] = (byte) ((a >> 16)&0xff);   
		ret[1] = (byte) ((a >> 8)&0xff);    
		ret[0] = (byte) (a&0xff);
		
		return ret;
	}
	public static byte[] hexToBytes(String hex) {
		byte[] ret = new byte[hex.length() / 2];
		hexToBytesInto(hex,ret,null);
		return ret;
	}

	public static int hexToInt(String hex){
		hex=hex.toUpperCase();
		int len = hex.length();
		int ret=0;
		for(;len>0;len--){
			int c = hex.charAt(len-1);
			if(c<='9' && c>= '0'){
				c -= '0';
			}
			else{
				// Letters map by subtracting 55, so A (65) becomes 10; 1F gives 15 + 1 * 16 = 31.
				c -= 55;
			}
			ret = (int)(ret + Math.pow(16, hex.length()-len)*c);
		}
		return ret;
	}
	
	/** byte array转化为int,小端 */
	public static int bytesToIntLE(byte[] ret,int index){
		// Reads four bytes from index, least significant first; each is masked so the sign bit of
		// a negative byte does not spread into higher bits.
		return (ret[index+0]&0xff)+((ret[index+1]<<8)&0xff00)+((ret[index+2]<<16)&0xff0000)+((ret[index+3]<<24)&0xff000000);
	}
	
	/** hex转化为ASCII*/
	public static String hexToAscii(String hex){
		int len = hex.length()/2;
		String ret = "";
		for(int i=0;i<len;i++){
			int code = HexUtil.hexToInt(hex.substring(i*2,i*2+2));
			char c =(char)code;
			ret += String.valueOf(c);
		}
		return ret;
	}
	
	
}
