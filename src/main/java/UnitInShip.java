/*
 * Holds a snapshot of a unit kept inside a ship: its mech, HP, IP, status bonuses, experience and
 * a countdown before it may deploy again. storage and storageHokyu fill it from any UnitInterFace
 * by reading a clone of the source; storageHokyu refills HP and IP to their maxima and starts the
 * countdown from the mech. turnNext counts that down to zero, and death clears every field. The
 * stat getters add the status bonuses to the mech's values, so they need meka to be non-null.
 */
import java.io.Serializable;

public class UnitInShip implements UnitInterFace,Cloneable,Serializable{
	private Meka meka;	//乗員が使用可能なメカ
	private int recoverTurn;	//出撃可能となるターン数
	private int hp;		//現在のHP
	private int ip;		//現在のIP
	private int cleahan;	//克己反応濃度
	private boolean leaderFlag;	//クルーのリーダーフラグ
	private AI aimv;		//移動ＡＩ
	private int[] status=new int[Common.MAX_STATUSTYPE];	//特殊訓練された修正パラメータ
	private int exp;	//経験値
	
	public UnitInShip(){
	}
	
	///////////////////////補給用///////////////////////
	public void storageHokyu(UnitInterFace _unit){	//補給用のユニット情報を保存
		UnitInterFace unit=_unit.clone();
		meka=unit.getMeka();
		// The wait comes from the mech; e.g. getKaiTurn 3 means three turnNext calls before
		// recoverTurn reaches 0.
		recoverTurn=meka.getKaiTurn();
		hp=unit.getMhp();
		ip=unit.getMip();
		cleahan=unit.getCleahan();
		leaderFlag=_unit.isLeader();
		aimv=unit.getAimv();
		status=unit.getStatus();
		exp=unit.getExp();
	}
	public void storage(UnitInterFace _unit){	//ユニット情報を保存
		UnitInterFace unit=_unit.clone();
		meka=unit.getMeka();
		// Unlike storageHokyu, there is no wait, and current HP and IP are kept rather than
		// refilled.
		recoverTurn=0;
		hp=unit.getHp();
		ip=unit.getIp();
		cleahan=unit.getCleahan();
		leaderFlag=_unit.isLeader();
		aimv=unit.getAimv();
		status=unit.getStatus();
		exp=unit.getExp();
	}
	
	//////////////////////ステータスセット関係//////////////////////
	public void setMeka(Meka meka){
		this.meka=meka;
	}
	public Meka getMeka(){
		return meka;
	}
	public boolean isIn(){
		if(meka==null){
			return false;	//降りてる状態
		}else{
			return true;	//乗ってる状態
		}
	}
	public void turnNext(){	//ターンセット
		// The guard stops the countdown at 0 instead of going negative.
		if(this.recoverTurn>0){
			this.recoverTurn--;
		}
	}
	public void setHp(int hp){
		this.hp=hp;
	}
	public int getHp(){
		return hp;
	}
	public void setIp(int ip){
		this.ip=ip;
	}
	public int getIp(){
		return ip;
	}
	public void setCleahan(int cleahan){
		this.cleahan=cleahan;
	}
	public int getCleahan(){
		return cleahan;
	}
	
	public void setAimv(AI aimv){
		this.aimv=aimv;
	}
	
	public AI getAimv(){
		return aimv;
	}
	public void setRecoverTurn(int recoverTurn){
		this.recoverTurn=recoverTurn;
	}
	public int getRecoverTurn(){
		return recoverTurn;
	}
	public int getPe(){
		return 0;
	}
	public boolean isAct(){
		return false;
	}
	public boolean isAtk(){
		return false;
	}
	public boolean isMove(){
		return false;
	}
	public UnitInShip[] getInMeka(){
		return null;
	}
	/**
	 * super.clone copies fields shallowly, so meka and aimv are replaced by their own clones when
	 * present. setStatus gives the copy a fresh array, so the two units never share status.
	 */
	public UnitInShip clone(){
		try{
			UnitInShip tmp=(UnitInShip)super.clone();
			if(this.meka!=null){
				tmp.setMeka(meka.clone());
			}
			if(this.aimv!=null){
				tmp.setAimv(aimv.clone());
			}
			tmp.setStatus(status);
			return tmp;
		}catch(CloneNotSupportedException e){
			return null;
		}
	}
	public void death(){
		meka=null;
		recoverTurn=0;
		hp=0;
		ip=0;
		cleahan=0;
		leaderFlag=false;
		aimv=null;
		// Zeroes the existing array in place, so any caller still holding the getStatus array also
		// sees zeros.
		for(int i=0;i<Common.MAX_STATUSTYPE;i++){
			status[i]=0;
		}
		exp=0;
	}
	public int getExp(){
		return exp;
	}
	public boolean statusDown(int select){
		return false;
	}
	public boolean statusUp(int select){
		return false;
	}
	public void setStatus(int[] _status){
		// Copies exactly MAX_STATUSTYPE entries, so a shorter array throws
		// ArrayIndexOutOfBoundsException.
		int[] tmpStatus=new int[Common.MAX_STATUSTYPE];
		for(int i=0;i<Common.MAX_STATUSTYPE;i++){
			tmpStatus[i]=_status[i];
		}
		status=tmpStatus;
	}
	public int[] getStatus(){
		return status;
	}
	public int getAtk(){
		// Throws NullPointerException when no mech is set, i.e. when isIn is false.
		return meka.getAtk()+status[Common.STATUS_ATK];
	}
	public int getDef(){
		return meka.getDef()+status[Common.STATUS_DEF];
	}
	public int getMov(){
		return meka.getMov()+status[Common.STATUS_MOV];
	}
	public int getRen(){
		return meka.getRen()+status[Common.STATUS_REN];
	}
	public int getLed(){
		return meka.getLed()+status[Common.STATUS_LED];
	}
	public int getMhp(){
		return meka.getMhp()+status[Common.STATUS_MHP];
	}
	public int getMip(){
		return meka.getMip()+status[Common.STATUS_MIP];
	}
	public boolean isLeader(){
		return leaderFlag;
	}
}
