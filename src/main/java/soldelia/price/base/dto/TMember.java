/*
 * A plain container for a member's profile data: twenty-three private String fields, each with one
 * getter and one setter that read or write it with no checks or conversion. It declares no
 * constructor, so the implicit one leaves every field null, unlike the other records here that
 * start at "". It defines neither clone nor toString, so a copy must be made field by field, and
 * printing falls back to Object's class-name-and-hash text. Since every field is a String,
 * serializing an instance needs nothing beyond the Serializable marker.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TMember implements Serializable {

	//Atributes
	private String encoded;
	private String lastpost;
	/**
	 * The underscore carries into the accessor names getLastpost_str and setLastpost_str, so bean
	 * tools that derive property names from accessors see a property spelled with the underscore.
	 */
	private String lastpost_str;
	private String avatar;
    /**
     * Sizes and counts such as this one are kept as text. Nothing here parses them, so a
     * non-numeric value is stored exactly as given.
     */
    private String avatarwidth;
    private String avatarheight;
    private String readaccess;
    private String posts;
    private String credits;
    private String coins;
    private String regdate;
    private String totalol;
    private String digestposts;
    private String location;
    private String site;
    private String lastvisit;
    private String username;
    private String uid;
    private String nickname;
    private String grouptitle;
    private String extcredits2;
    private String email;
    private String secques;
	
	
	//Gets and sets for private attributes
	
	public String getEncoded(){
		return this.encoded;
	}
	
	/**
	 * Setters accept null and empty strings alike, and no field is validated anywhere in this
	 * class.
	 */
	public void setEncoded(String encoded){
		this.encoded = encoded;
	}
	
	public String getLastpost(){
		return this.lastpost;
	}
	
	public void setLastpost(String lastpost){
		this.lastpost = lastpost;
	}
	
	public String getLastpost_str(){
		return this.lastpost_str;
	}
	
	public void setLastpost_str(String lastpost_str){
		this.lastpost_str = lastpost_str;
	}
	
	public String getAvatar(){
		return this.avatar;
	}
	
	public void setAvatar(String avatar){
		this.avatar = avatar;
	}
	
	public String getAvatarwidth(){
		return this.avatarwidth;
	}
	
	public void setAvatarwidth(String avatarwidth){
		this.avatarwidth = avatarwidth;
	}
	
	public String getAvatarheight(){
		return this.avatarheight;
	}
	
	public void setAvatarheight(String avatarheight){
		this.avatarheight = avatarheight;
	}
	
	public String getReadaccess(){
		return this.readaccess;
	}
	
	public void setReadaccess(String readaccess){
		this.readaccess = readaccess;
	}
	
	public String getPosts(){
		return this.posts;
	}
	
	public void setPosts(String posts){
		this.posts = posts;
	}
	
	public String getCredits(){
		return this.credits;
	}
	
	public void setCredits(String credits){
		this.credits = credits;
	}
	
	public String getCoins(){
		return this.coins;
	}
	
	public void setCoins(String coins){
		this.coins = coins;
	}
	
	public String getRegdate(){
		return this.regdate;
	}
	
	public void setRegdate(String regdate){
		this.regdate = regdate;
	}
	
	public String getTotalol(){
		return this.totalol;
	}
	
	public void setTotalol(String totalol){
		this.totalol = totalol;
	}
	
	public String getDigestposts(){
		return this.digestposts;
	}
	
	public void setDigestposts(String digestposts){
		this.digestposts = digestposts;
	}
	
	public String getLocation(){
		return this.location;
	}
	
	public void setLocation(String location){
		this.location = location;
	}
	
	public String getSite(){
		return this.site;
	}
	
	public void setSite(String site){
		this.site = site;
	}
	
	public String getLastvisit(){
		return this.lastvisit;
	}
	
	public void setLastvisit(String lastvisit){
		this.lastvisit = lastvisit;
	}
	
	public String getUsername(){
		return this.username;
	}
	
	public void setUsername(String username){
		this.username = username;
	}
	
	public String getUid(){
		return this.uid;
	}
	
	public void setUid(String uid){
		this.uid = uid;
	}
	
	public String getNickname(){
		return this.nickname;
	}
	
	public void setNickname(String nickname){
		this.nickname = nickname;
	}
	
	public String getGrouptitle(){
		return this.grouptitle;
	}
	
	public void setGrouptitle(String grouptitle){
		this.grouptitle = grouptitle;
	}
	
	public String getExtcredits2(){
		return this.extcredits2;
	}
	
	public void setExtcredits2(String extcredits2){
		this.extcredits2 = extcredits2;
	}
	
	public String getEmail(){
		return this.email;
	}
	
	public void setEmail(String email){
		this.email = email;
	}
	
	public String getSecques(){
		return this.secques;
	}
	
	public void setSecques(String secques){
		this.secques = secques;
	}
}
