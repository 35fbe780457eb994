/*
 * Builds three fixed armies when constructed, each with a name, a 32×32 emblem cell and a 20-row
 * factory table. The cells sit side by side at x = 0, 32 and 64. Callers pick an army by index 0
 * to 2, and the name and factory lookups simply go through the chosen Army.
 */
import java.awt.Rectangle;

/**
 * 軍の管理クラス
 * 
 * 各軍は一系統のメカと母艦を持ち、生産価格の順に技術Lvで解放される
 */
public class ArmyManage {
	/**
	 * The array has a fixed length of 3, so any select outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException in every getter.
	 */
	private Army[] army = new Army[3];

	public ArmyManage() {
		// Row 0 is tech level 1 and offers two mechs; every later row has one mech and a 0 slot,
		// so 20 rows cover tech levels 1 to 20 via factory[level-1].
		army[0] = new Army("北方連邦", new Rectangle(0, 0, 32, 32), new int[][] {
				{MekaManage.MEKA_BRRAILLA, MekaManage.MEKA_DORTMUNT},
				{MekaManage.MEKA_MANARMA, 0},
				{MekaManage.MEKA_MESA, 0},
				{MekaManage.MEKA_FARGO, 0},
				{MekaManage.MEKA_BRRAILLA_2, 0},
				{MekaManage.MEKA_DORTMUNT_2, 0},
				{MekaManage.MEKA_MANARMA_2, 0},
				{MekaManage.MEKA_MESA_2, 0},
				{MekaManage.MEKA_FARGO_2, 0},
				{MekaManage.MEKA_BRRAILLA_3, 0},
				{MekaManage.MEKA_DORTMUNT_3, 0},
				{MekaManage.MEKA_MANARMA_3, 0},
				{MekaManage.MEKA_MESA_3, 0},
				{MekaManage.MEKA_BRRAILLA_4, 0},
				{MekaManage.MEKA_DORTMUNT_4, 0},
				{MekaManage.MEKA_MANARMA_4, 0},
				{MekaManage.MEKA_MESA_4, 0},
				{MekaManage.MEKA_FARGO_3, 0},
				{MekaManage.MEKA_GAGARLLIN, 0},
				{MekaManage.MEKA_FARGO_4, 0}});
		// Same layout as the first army, with the emblem cell starting at x = 32.
		army[1] = new Army("西方同盟", new Rectangle(32, 0, 32, 32), new int[][] {
				{MekaManage.MEKA_DABURRIN, MekaManage.MEKA_KERRUN},
				{MekaManage.MEKA_BERRORNA, 0},
				{MekaManage.MEKA_DERRY, 0},
				{MekaManage.MEKA_SOLINGEN, 0},
				{MekaManage.MEKA_DABURRIN_2, 0},
				{MekaManage.MEKA_KERRUN_2, 0},
				{MekaManage.MEKA_BERRORNA_2, 0},
				{MekaManage.MEKA_DERRY_2, 0},
				{MekaManage.MEKA_SOLINGEN_2, 0},
				{MekaManage.MEKA_DABURRIN_3, 0},
				{MekaManage.MEKA_KERRUN_3, 0},
				{MekaManage.MEKA_BERRORNA_3, 0},
				{MekaManage.MEKA_DERRY_3, 0},
				{MekaManage.MEKA_DABURRIN_4, 0},
				{MekaManage.MEKA_KERRUN_4, 0},
				{MekaManage.MEKA_BERRORNA_4, 0},
				{MekaManage.MEKA_DERRY_4, 0},
				{MekaManage.MEKA_SOLINGEN_3, 0},
				{MekaManage.MEKA_ARMSTRONG, 0},
				{MekaManage.MEKA_SOLINGEN_4, 0}});
		// Same layout again, with the emblem at x = 64.
		army[2] = new Army("東方帝国", new Rectangle(64, 0, 32, 32), new int[][] {
				{MekaManage.MEKA_BORRDOH, MekaManage.MEKA_SARRGOHDA},
				{MekaManage.MEKA_HERRAD, 0},
				{MekaManage.MEKA_GRRASGOH, 0},
				{MekaManage.MEKA_SARRGOHDA_2, 0},
				{MekaManage.MEKA_LANGUEDOC, 0},
				{MekaManage.MEKA_SARRGOHDA_3, 0},
				{MekaManage.MEKA_BORRDOH_2, 0},
				{MekaManage.MEKA_HERRAD_2, 0},
				{MekaManage.MEKA_GRRASGOH_2, 0},
				{MekaManage.MEKA_LANGUEDOC_2, 0},
				{MekaManage.MEKA_BORRDOH_3, 0},
				{MekaManage.MEKA_HERRAD_3, 0},
				{MekaManage.MEKA_GRRASGOH_3, 0},
				{MekaManage.MEKA_SARRGOHDA_4, 0},
				{MekaManage.MEKA_BORRDOH_4, 0},
				{MekaManage.MEKA_HERRAD_4, 0},
				{MekaManage.MEKA_GRRASGOH_4, 0},
				{MekaManage.MEKA_LANGUEDOC_3, 0},
				{MekaManage.MEKA_MUKAI, 0},
				{MekaManage.MEKA_LANGUEDOC_4, 0}});
	}

	public Army getArmy(int select) {
		return army[select];
	}

	public String getArmyName(int select) {
		return army[select].getName();
	}

	/**
	 * Returns the army's own table, so a caller that edits it changes what that army can produce.
	 */
	public int[][] getArmyFactory(int select) {
		return army[select].getFactory();
	}
}
