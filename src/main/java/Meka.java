/*
 * Holds one unit's data: its name, sprite source rectangles for a detail view and the map, the
 * five battle values, mhp and mip, the inn and ctp values, the make and kai values, per-stat
 * growth, caps and upgrade costs, map fitness, an upgrade target and a weapon. The no-argument
 * constructor fills defaults, and grouped setters such as setRect, setBattleStatus, setShipStatus,
 * setMakeStatus, setMapFit and setVerUpStatus fill the rest in blocks. clone copies the four int
 * arrays so copies can change them independently, while object fields stay shared.
 */
import java.awt.Rectangle;
import java.io.Serializable;

public class Meka implements Cloneable, Serializable {

    private String name;
    private Rectangle srcRect;
    private int drawRectWidth, drawRectHeight;
    private Rectangle srcRectMap;
    int srcXMap, srcYMap;
    int srcStaX;

    private int atk;
    private int def;
    private int mov;
    private int ren;
    private int led;

    private int mhp;
    private int mip;

    private int maxEm;
    private boolean ocu;
    boolean rec;

    private int inn;
    private int ctp;

    private int makeTurn;
    private int makePrice;
    private int kaiTurn;
    private int kaiPoint;

    int verUp;
    int verUpCost;
    boolean verUpFlag;

    private int[] statusUp = new int[Common.MAX_STATUSTYPE];
    private int[] maxStatus = new int[Common.MAX_STATUSTYPE];
    /**
     * Created with MAX_STATUSTYPE slots; the seven-value setStatusUpCost writes slots 0 to 6, so
     * it needs at least seven.
     */
    private int[] statusUpCost = new int[Common.MAX_STATUSTYPE];

    /**
     * Index 0 is ground, 1 is tokusyu and 2 is water, as written by setMapFit and read by the
     * three single getters.
     */
    private int[] mapFit = new int[Common.MAX_MAPTYPE];

    private Weapon weapon;

    private String description;

    /**
     * Defaults are inn and ctp 0, ocu true and rec false (setShipStatus flips both), the
     * WEAPON_SABER weapon from a new WeaponManage, growth {2,2,1,2,1,5,2}, caps of 999 except 19
     * at index 4, maxEm 1 and no upgrade. The growth and cap arrays given here replace the field
     * arrays, so both end up seven long whatever MAX_STATUSTYPE is.
     */
    public Meka() {

        this.setInn(0);
        this.setCtp(0);
        this.setOcu(true);
        this.rec = false;
        this.setWeapon(new WeaponManage().getWeapon(WeaponManage.WEAPON_SABER));

        int[] status = {2, 2, 1, 2, 1, 5, 2};
        this.setStatusup(status);
        int[] maxstatus = {999, 999, 999, 999, 19, 999, 999};
        this.setMaxstatus(maxstatus);

        this.maxEm = 1;
        this.verUpFlag = false;
    }

    /**
     * Runs the default constructor first, so a named unit also gets every default.
     */
    public Meka(String _name) {

        this();
        this.setName(_name);
    }

    /**
     * Keeps both rectangles as given; the detail draw size is fixed at 140 by 180 and srcStaX is
     * reset to 0.
     */
    public void setRect(Rectangle rect, Rectangle mapRect) {

        this.setSrcRect(rect);
        this.setSrcRectMap(mapRect);
        this.setDrawRectWidth(140);
        this.setDrawRectHeight(180);
        srcStaX = 0;
    }

    /**
     * Derives both rectangles from a grid cell: the detail sprite is a 140 by 180 cell and the map
     * sprite a MAPTIP_WIDTH by MAPTIP_HEIGHT cell. For example, cell (2, 1) gives a detail
     * rectangle at x 280, y 180, 140 wide and 180 high.
     */
    public void setRect(int rectX, int rectY) {

        this.setSrcRect(new Rectangle(rectX * 140, rectY * 180, 140, 180));
        this.setSrcRectMap(new Rectangle(rectX * Common.MAPTIP_WIDTH, rectY * Common.MAPTIP_HEIGHT, Common.MAPTIP_WIDTH, Common.MAPTIP_HEIGHT));
        this.setDrawRectWidth(140);
        this.setDrawRectHeight(180);
        srcStaX = 0;
    }

    public void setStaX(int _srcStaX) {

        srcStaX = _srcStaX;
    }

    public int getStaX() {

        return srcStaX;
    }

    public void setBattleStatus(int _atk, int _def,
            int _mov, int _ren, int _led) {

        this.atk = _atk;
        this.def = _def;
        this.mov = _mov;
        this.ren = _ren;
        this.led = _led;
    }

    public int getAtk() {
        return this.atk;
    }

    public int getDef() {
        return this.def;
    }

    public int getMov() {
        return this.mov;
    }

    public int getRen() {
        return this.ren;
    }

    public int getLed() {
        return this.led;
    }

    public void setMhp(int mhp) {
        this.mhp = mhp;
    }

    public int getMhp() {
        return mhp;
    }

    public void setMip(int mip) {
        this.mip = mip;
    }

    public int getMip() {
        return mip;
    }

    /**
     * Maps a Common.STATUS_* selector to the matching field through its getter; any other selector
     * gives 0.
     */
    public int getOriStatus(int select) {

	int selectStatus = 0;

	switch (select) {
	case Common.STATUS_ATK:
	    selectStatus = getAtk();
	    break;
	case Common.STATUS_DEF:
	    selectStatus = getDef();
	    break;
	case Common.STATUS_MOV:
	    selectStatus = getMov();
	    break;
	case Common.STATUS_REN:
	    selectStatus = getRen();
	    break;
	case Common.STATUS_LED:
	    selectStatus = getLed();
	    break;
	case Common.STATUS_MHP:
	    selectStatus = getMhp();
	    break;
	case Common.STATUS_MIP:
	    selectStatus = getMip();
	    break;
	default:
	    break;
	}
	return selectStatus;
    }

    public void setMaxHpIp(int _mhp, int _mip) {

        this.setMhp(_mhp);
        this.setMip(_mip);
    }

    /**
     * Besides storing inn and ctp, clears ocu and sets rec, the reverse of the constructor's
     * defaults.
     */
    public void setShipStatus(int _inn, int _ctp) {

        this.setInn(_inn);
        this.setCtp(_ctp);
        this.setOcu(false);
        this.rec = true;
    }

    public void setMakeStatus(int _makeTurn, int _makePrice,
            int _kaiTurn, int _kaiPoint) {

        this.setMakeTurn(_makeTurn);
        this.setMakePrice(_makePrice);
        this.setKaiTurn(_kaiTurn);
        this.setKaiPoint(_kaiPoint);

    }

    public void setMapFit(int ground, int tokusyu, int water) {

        mapFit[0] = ground;
        mapFit[1] = tokusyu;
        mapFit[2] = water;
    }

    public int getMapGround() {
        return mapFit[0];
    }

    public int getMapTyokuti() {
        return mapFit[1];
    }

    public int getMapWater() {
        return mapFit[2];
    }

    public int[] getMapFit() {
        return mapFit;
    }

    public int getMapFit(int select) {
        return mapFit[select];
    }

    /**
     * Also sets verUpFlag, which isVerUp reports; within this class only the constructor sets it
     * to false.
     */
    public void setVerUpStatus(int _verUp, int _verUpCost) {

        verUp = _verUp;
        verUpCost = _verUpCost;
        verUpFlag = true;
    }

    /**
     * Writes the seven costs into slots 0 to 6 of the existing array, in argument order.
     */
    public void setStatusUpCost(int x1, int x2, int x3,
            int x4, int x5, int x6, int x7) {

        statusUpCost[0] = x1;
        statusUpCost[1] = x2;
        statusUpCost[2] = x3;
        statusUpCost[3] = x4;
        statusUpCost[4] = x5;
        statusUpCost[5] = x6;
        statusUpCost[6] = x7;
    }

    public void setWeapon(Weapon _weapon) {
        this.weapon = _weapon;
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public void setMakeTurn(int makeTurn) {
        this.makeTurn = makeTurn;
    }

    public int getMakeTurn() {
        return makeTurn;
    }

    public void setMakePrice(int makePrice) {
        this.makePrice = makePrice;
    }

    public int getMakePrice() {
        return makePrice;
    }

    public void setKaiTurn(int kaiTurn) {
        this.kaiTurn = kaiTurn;
    }

    public int getKaiTurn() {
        return kaiTurn;
    }

    public void setKaiPoint(int kaiPoint) {
        this.kaiPoint = kaiPoint;
    }

    public int getKaiPoint() {
        return kaiPoint;
    }

    /**
     * The array setters keep the caller's array and the array getters return the field itself, so
     * the caller and this unit share one array until clone copies it.
     */
    public void setStatusup(int[] statusup) { this.statusUp = statusup; }
    public void setStatusup(int statusup, int select) {
	statusUp[ select ] = statusup;
    }
    public int[] getStatusup() { return statusUp; }
    public int getStatusup(int select) {
	return statusUp[ select ];
    }

    public void setMaxstatus(int[] maxstatus) {
	this.maxStatus = maxstatus;
    }
    public void setMaxstatus(int maxstatus, int select) {
	maxStatus[select] = maxstatus;
    }
    public int[] getMaxstatus() { return maxStatus; }
    public int getMaxstatus(int select) {
	return maxStatus[select];
    }

    public void setStatusUpCost(int[] _statusUpCost) {
	statusUpCost = _statusUpCost;
    }
    public void setStatusUpCost(int _statusUpCost, int select) {
        statusUpCost[select] = _statusUpCost;
    }
    public int[] getStatusUpCost() {
        return statusUpCost;
    }
    public int getStatusUpCost(int select) {
        return statusUpCost[select];
    }


    public int getVerUp() {
        return verUp;
    }

    public boolean isVerUp() {
        return verUpFlag;
    }

    public int getVerUpCost() {
        return verUpCost;
    }

    public void setMaxEm(int maxEm) {
        this.maxEm = maxEm;
    }

    public int getMaxEm() {
        return maxEm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSrcRect(Rectangle srcRect) {
        this.srcRect = srcRect;
    }

    public Rectangle getSrcRect() {
        return srcRect;
    }

    public void setSrcRectMap(Rectangle srcRectMap) {
        this.srcRectMap = srcRectMap;
    }

    public Rectangle getSrcRectMap() {
        return srcRectMap;
    }

    public void setOcu(boolean ocu) {
        this.ocu = ocu;
    }

    public boolean isOcu() {
        return ocu;
    }

    /**
     * super.clone copies every field by value, so the name, weapon, description and rectangles
     * stay shared with the source. The four arrays are cloned so per-unit growth, caps, costs and
     * fitness can differ. With Cloneable implemented, super.clone does not throw, so the null
     * return is not reached.
     */
    @Override
    public Meka clone() {

        try {
            Meka rtn = (Meka) super.clone();
            rtn.statusUp = statusUp.clone();
            rtn.maxStatus = maxStatus.clone();
            rtn.statusUpCost = statusUpCost.clone();
            rtn.mapFit = mapFit.clone();
            return rtn;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void setInn(int inn) {
        this.inn = inn;
    }

    public int getInn() {
        return inn;
    }

    public void setCtp(int ctp) {
        this.ctp = ctp;
    }

    public int getCtp() {
        return ctp;
    }

    public void setDrawRectWidth(int drawRectWidth) {
        this.drawRectWidth = drawRectWidth;
    }

    public int getDrawRectWidth() {
        return drawRectWidth;
    }

    public void setDrawRectHeight(int drawRectHeight) {
        this.drawRectHeight = drawRectHeight;
    }

    public int getDrawRectHeight() {
        return drawRectHeight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
