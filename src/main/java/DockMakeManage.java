/*
 * Runs the hangar screens for producing units in make slots, sending ready units out and upgrading
 * stored units, all drawn on one background panel. drawInDock is a small state machine: it
 * switches on dockMode, each screen method fills dockBack with components, then blocks in loop()
 * until a click callback changes dockMode, and finally clears the panel so the next screen starts
 * empty. The callbacks are Method objects built in drawInDock that only write dockMode, so every
 * screen change goes through that switch. selectSpace carries the chosen slot from a list screen
 * to the screen that follows it, and drawInDock returns SYUTUGEKI or MAKE_BACK once a unit is sent
 * out or the player backs out.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.border.LineBorder;

/*
 格納庫の操作管理画面
 */

public class DockMakeManage {
    /**
     * Slot index chosen on a list screen: spaceSelect stores the clicked empty make slot for
     * mekaSelect, and the strip over a supply slot in drawInDockHokyu stores that slot for
     * selectKyouka.
     */
    int selectSpace;
    Dock dock;//実体
    GameData gameData;// 受け取ったデータ

    /**
     * Static, yet reassigned by every constructor call, so all instances share the images loaded
     * last; standMekaImg1 is the sheet that unitStatusDraw and mekaStatusDraw cut sprites from.
     */
    private static BufferedImage standMekaImg1;//ユニットの立ち絵
    private static BufferedImage dockImg0;//背景画像
    private static BufferedImage dockImg1;

    /**
     * Screen ids held in dockMode; SYUTUGEKI and MAKE_BACK end drawInDock and are the only values
     * it can return.
     */
    static final int MAKE_SPACE_SELECT = 0;
    static final int MAKE_MEKA_SELECT = 1;
    static final int HOKYU_SPACE_SELECT = 2;
    static final int HOKYU_MEKA_KYOUKA = 3;
    static final int SYUTUGEKI = 4;
    static final int MAKE_BACK = 20;
    /**
     * dockMode is the requested screen, written by the callbacks; start is the screen currently
     * built, and loop() keeps running while the two match.
     */
    int dockMode;
    int start;
    GamePanel dockBack;
    ImageObserver imgObserver;

    /**
     * Index into the local list of producible units built in mekaSelect, moved by the arrow
     * buttons with wrap-around.
     */
    int selectMeka;

    /**
     * Blocks the calling screen method, repainting dockBack between Common.WAIT calls, until a
     * callback sets dockMode to something other than start. The caller must set start first; a
     * callback that writes the mode already showing does not end the loop.
     */
    private void loop(){
        while(dockMode == start){
            dockBack.repaint();//表示更新
            Common.WAIT(2);
        }
    }

    /*
     実体を作る
     */
    public DockMakeManage(Dock dock, GameData gameData){
        this.dock = dock;
        this.gameData = gameData;

        // First background is for the make screens, second for the supply screens; both are
        // stretched to 640 x 480 in paintComponent.
        dockImg0 = Module.imageload(Common.BMP_DOCKBACK, true);
         dockImg1 = Module.imageload(Common.BMP_DOCKBACK2, true);
        standMekaImg1 = Module.imageload(Common.BMP_STANDMEKA1, true);

        // Returning false tells drawImage that no further updates for the image are wanted.
        imgObserver = new ImageObserver() {
            public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
                return false;
            }
        };

        //背景
        dockBack = new GamePanel(){
            public void paintComponent(Graphics g){
                super.paintComponent(g);

                // Picks the backdrop from the current mode; SYUTUGEKI and MAKE_BACK draw no image.
                switch(dockMode){

                    case MAKE_MEKA_SELECT:
                    case MAKE_SPACE_SELECT:
                        g.drawImage(dockImg0, 0, 0, 640, 480, 0, 0, dockImg0.getWidth(), dockImg0.getHeight(), imgObserver);
                        break;

                    case HOKYU_SPACE_SELECT:
                    case HOKYU_MEKA_KYOUKA:
                         g.drawImage(dockImg1, 0, 0, 640, 480, 0, 0, dockImg1.getWidth(), dockImg1.getHeight(), imgObserver);
                         break;

                }

            }
        };

        // Null layout: every child added by the screen methods is placed only by its own
        // setBounds.
        dockBack.setBounds(0, 0, Common.WINDOW_WIDTH, Common.WINDOW_HEIGHT);
        dockBack.setLayout(null);

    }

    /*
     パネルの貼り付け
     */
    public int drawInDock(Container con, Method methodStart){
        // dockBack stays in con for the whole session and is removed only after the mode loop
        // ends.
        con.add(dockBack);
        //コンテナにパネルを貼り付ける

        dockMode = MAKE_SPACE_SELECT;//動作モードを初期化

        /*
        リンク先の設定
         */
        //生産枠の選択へリンク
        Method methodSpaceSelect = new Method() {
            // Each link only stores a new mode; the running screen sees the change in loop(),
            // tears itself down, and the switch below builds the next screen.
            public void method() {
                dockMode = MAKE_SPACE_SELECT;
            }
        };

        //機体の選択へリンク
        Method methodMekaSelect = new Method() {
            public void method() {
                dockMode = MAKE_MEKA_SELECT;
            }
        };

        //補給枠の選択へリンク
        Method methodHokyu = new Method() {
            public void method() {
                dockMode = HOKYU_SPACE_SELECT;
            }
        };

        //出撃へリンク
        Method methodSyutugeki = new Method() {
            public void method() {
                dockMode = SYUTUGEKI;
            }
        };

        //機体の改造へリンク
        Method methodKyouka = new Method() {
            public void method() {
                dockMode = HOKYU_MEKA_KYOUKA;
            }
        };

        //戻るへリンク
        Method methodBack = new Method() {
            public void method() {
                dockMode = MAKE_BACK;
            }
        };

        // Runs one screen per pass; start is set to the same mode just before each screen so
        // loop() waits for the next change.
        boolean loopFlag =true;

        while(loopFlag){

            switch(dockMode){

                case MAKE_SPACE_SELECT:
                    start = MAKE_SPACE_SELECT;
                    spaceSelect(methodMekaSelect, methodHokyu, methodSyutugeki, methodBack);
                    break;
                case MAKE_MEKA_SELECT:
                    start = MAKE_MEKA_SELECT;
                    mekaSelect(methodSpaceSelect, methodHokyu, methodBack);
                    break;
                case HOKYU_SPACE_SELECT:
                    start= HOKYU_SPACE_SELECT;
                    drawInDockHokyu(methodSpaceSelect,methodSyutugeki,methodKyouka, methodBack);
                    break;
                case HOKYU_MEKA_KYOUKA:
                    start = HOKYU_MEKA_KYOUKA;
                    selectKyouka(methodHokyu, methodBack);
                    break;
                case SYUTUGEKI:
                // Sortie: before this mode is set, the make or supply screen has already called
                // dock.setMode and dock.setSelectSpace for the chosen unit.
                loopFlag = false;
                    break;

                case MAKE_BACK:
                    loopFlag = false;
                    break;

            }
        }

        // The value returned is SYUTUGEKI or MAKE_BACK, since those are the only cases that end
        // the loop.
        con.remove(dockBack);
        return dockMode;

    }

    private void spaceSelect(
            Method methodMekaSelect,
            Method methodHokyu,
            Method methodSyutugeki,
            Method methodBack) {

         // Make-slot list: one panel per dock make slot, showing the unit in it. Clicking an empty
         // slot records it in selectSpace and opens the unit chooser; clicking an occupied slot
         // whose recover turn is 0 or less marks it for sortie and ends drawInDock with SYUTUGEKI;
         // an occupied slot still recovering ignores the click.
         GameTextPane descPanel = new GameTextPane("ユニットを生産する場合は生産可能ラインをクリックしてください");
         descPanel.setBounds(170, 5, 280, 40);

        /*
        生産枠の設定
         */
        int fontSize = 14;
        // One panel per make slot; with 0 slots only the header controls appear.
        int maxSpace = dock.getMakeSpace();
        GamePanel[] makePanel = new GamePanel[maxSpace];
        for (int i = 0; i < maxSpace; i++) {

            //生産枠パネル
            makePanel[i] = new GamePanel(){

                public void paintComponent(Graphics g) {
                    super.paintComponent(g);

                    // The panel's id, set to the loop index below, tells it which slot to draw and
                    // act on.
                    int pi = getPanelID();

                    if(dock.checkMakeMeka(pi)){
                        unitStatusDraw(g, 0, 20, dock.getMakeMeka(pi), fontSize);
                    }

                }

                public void click(){

                    int pi = getPanelID();

                    // A free slot only records the choice here; the purchase happens on the
                    // chooser screen.
                    if(!dock.checkMakeMeka(pi)){//生産枠
                        selectSpace = pi;
                        methodMekaSelect.method();
                    }else{

                        if(dock.getMakeMeka(pi).getRecoverTurn() <= 0){
                            dock.setMode(Dock.MAKE_MODE);
                            dock.setSelectSpace(pi);
                            methodSyutugeki.method();
                        }
                    }

                }

                public void rightClick(){

                }

                // Hover border: blue 2 px while the pointer is over the slot, back to white 1 px
                // on exit.
                public void entered(){
                    setBorder(new LineBorder(Color.BLUE,2));
                }

                public void exited(){
                    setBorder(new LineBorder(Color.WHITE,1));
                }

            };

            makePanel[i].setPanelID(i);
            makePanel[i].setBorder(new LineBorder(Color.WHITE,1));
            makePanel[i].setBackground(Color.BLACK);//背景
            // Two-column grid: i % 2 picks the column, 280 px apart, and i / 2 the row, 220 px
            // apart; slot 3 lands at x 326, y 270.
            makePanel[i].setBounds(46 + ((i % 2) * 280), 50 + ((i/2) * 220), 256, 205);

            //枠の決定ボタン
            GameLabel ketteiBtn = new GameLabel();
            // Header text is fixed when the screen is built: free slot in white, remaining turns
            // in red, or ready in blue; it changes only when the screen is rebuilt.
            if (!dock.checkMakeMeka(i)) {
                ketteiBtn.setForeground(Color.WHITE);
                ketteiBtn.setText("生産可能ライン");

            } else {

                int turn =  dock.getMakeMeka(i).getRecoverTurn();

                if(turn > 0){
                    ketteiBtn.setForeground(Color.RED);
                    ketteiBtn.setText("残り" + turn + "ターン");
                }else {
                    ketteiBtn.setForeground(Color.BLUE);
                    ketteiBtn.setText("出撃OK");
                }
            }

            // Sits on the top strip of the slot panel, on the same grid, 54 px right and 1 px down
            // from the panel corner.
            ketteiBtn.setBounds(100 + ((i % 2) * 280), 51 + ((i / 2) * 220), 150, 20);
            ketteiBtn.setOpaque(false);
            ketteiBtn.setBorder(new LineBorder(Color.WHITE,0));
            // Added before its panel: with a null layout Swing paints earlier children on top, so
            // the label stays visible over the panel.
            dockBack.add(ketteiBtn);

            dockBack.add(makePanel[i]);
        }

        /*
        　所持資金
         */
        GameLabel possGold = new GameLabel(gameData.getGoldPhase()+"G");
        possGold.setBounds(50, 10, 100, 20);

        /*
        　生産ライン
         */
        GameLabel makeBtn = new GameLabel("生産ライン");
        makeBtn.setBounds(460, 5, 100, 20);

        /*
　      補給ライン
         */
        GameButton hokyuBtn = new GameButton("補給ライン") {
            public void click() {
                methodHokyu.method();
            }
        };
        // Grey text marks the supply line as the tab not shown; the supply screen greys its make
        // button the same way.
        hokyuBtn.setForeground(new Color(0x666666));
        hokyuBtn.setBounds(460, 25, 100, 20);

        /*
        「戻る」
         */
        GameButton backBtn = new GameButton("戻る") {
            public void click() {
                methodBack.method();
            }
        };
        backBtn.setBounds(570, 5, 60, 20);

        /*
        貼りつけ
         */

        dockBack.add(descPanel);

        dockBack.add(possGold);
        dockBack.add(makeBtn);

        dockBack.add(hokyuBtn);

        dockBack.add(backBtn);

        // Stay here until a link changes dockMode, then drop every component so the next screen
        // starts from an empty panel.
        loop();

        dockBack.removeAll();

    }

    /*
    パネルを貼り付け
     */

    private void mekaSelect(
            Method methodSpaceSelect,
            Method methodHokyu,
            Method methodBack) {

        // Unit chooser for the slot in selectSpace: that slot gets arrow buttons, a confirm button
        // and a preview of the chosen unit, while the other slots keep their status view.
        // Right-clicking any of them or the background returns to the slot list.
        ArmyManage armyManage = new ArmyManage();
        MekaManage mekaManage = new MekaManage();
        // Collects the non-zero factory entries for every tech level below getTechLvPhase, in
        // level then column order. With entries 5, 0, 7 the list becomes 5, 7, count ends at 2 and
        // dockCount, the index of the last entry, at 1.
        int dockMeka[] = new int[Common.MAX_TECH_LEVEL * Army.MAKE_COUNT];//機体ID
        int army = gameData.getPTeam(gameData.getPhase());
        int dockCount = 0;
        int count = 0;

        for (int i = 0; i < gameData.getTechLvPhase(); i++) {

            for (int j = 0; j < Army.MAKE_COUNT; j++) {

                int makeMeka = armyManage.getArmyFactory(army)[i][j];//0は作れない
                // 0 marks a unit that cannot be made, so it is left out of the list.
                if (makeMeka == 0) {//0だったら登録しない
                    continue;
                }

                dockMeka[count] = makeMeka;
                dockCount = count;
                count++;
            }
        }

        // The chooser opens on the last entry collected. With no non-zero entry, dockCount stays 0
        // and dockMeka[0] keeps its default 0.
        selectMeka = dockCount;

        /*
        生産ユニットの説明文
         */
        GameTextPane descPanel = new GameTextPane(){
            // Called again on every arrow click so the description follows selectMeka.
            public void initText(){
                setText(mekaManage.getMeka(dockMeka[selectMeka]).getDescription());
            }
        };
        descPanel.setBounds(170, 5, 280, 40);
        descPanel.initText();
        dockBack.add(descPanel);

        /*
        枠の設定
         */
        int makeSpace = dock.getMakeSpace();
        int fontSize = 14;

        GamePanel[] makePanel = new GamePanel[makeSpace];
        for (int i = 0; i < makeSpace; i++) {

            // Only the slot picked on the list screen gets the chooser controls; the rest are
            // shown read-only.
            if(selectSpace == i){//ユニットの選択

                GameButton backBtn = new GameButton("←") {
                    public void click() {
                        // Stepping below 0 wraps to the last index, which the button holds as its
                        // id; with dockCount 2, index 0 goes to 2.
                        selectMeka--;
                        if (selectMeka < 0) {
                            selectMeka = getBtnID(0);
                        }
                        descPanel.initText();
                    }

                    public void rightClick() {
                        methodSpaceSelect.method();
                    }

                    public void paint(Graphics g) {
                        super.paint(g);
                        g.setColor(Color.WHITE);
                        //読み込む時には-1をする
                        g.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
                        g.drawLine(this.getWidth(), 0, this.getWidth(), this.getHeight() - 1);
                    }

                };

                // dockCount is stored as the id so both arrows know the last valid index.
                backBtn.setBtnID(dockCount, 0);//生産できる機体の最後の番号
                backBtn.setBounds(49 + ((i % 2) * 280), 51 + ((i / 2) * 220), 50, 20);
                backBtn.setBorder(new LineBorder(Color.WHITE, 0));
                dockBack.add(backBtn);

                GameButton nextBtn = new GameButton("→") {
                    public void click() {
                        selectMeka++;
                        // Stepping past the last index wraps back to 0; with dockCount 2, index 2
                        // goes to 0.
                        if (selectMeka > getBtnID(0)) {
                            selectMeka = 0;
                        }
                        descPanel.initText();

                    }

                    public void rightClick() {
                        methodSpaceSelect.method();
                    }

                    public void paint(Graphics g) {
                        super.paint(g);
                        g.setColor(Color.WHITE);
                        //読み込む時には-1をする
                        g.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
                        g.drawLine(0, 0, 0, this.getHeight() - 1);
                    }

                };

                nextBtn.setBtnID(dockCount, 0);//生産できる機体の最後の番号
                nextBtn.setBounds(249 + ((i % 2) * 280), 51 + ((i / 2) * 220), 50, 20);
                nextBtn.setBorder(new LineBorder(Color.WHITE, 0));
                dockBack.add(nextBtn);

                /*
                枠の決定ボタン
                 */
                GameButton ketteiBtn = new GameButton("生産ユニット決定") {
                    public void click() {
                        Meka meka = mekaManage.getMeka(dockMeka[selectMeka]);
                        // Buys only when the phase's gold covers the price: the unit goes into the
                        // slot named by this button's id, the price is subtracted and the screen
                        // returns to the slot list; otherwise the click does nothing.
                        if (gameData.getGoldPhase() >= meka.getMakePrice()) {//生産価格を持っているか
                            dock.setMakeMeka(meka, getBtnID());
                            gameData.hikuGoldPhase(meka.getMakePrice());
                            methodSpaceSelect.method();
                        }
                    }

                    public void rightClick() {
                        methodSpaceSelect.method();
                    }

                    public void paint(Graphics g) {
                        super.paint(g);
                        g.setColor(Color.WHITE);
                        //読み込む時には-1をする
                        g.drawLine(0, this.getHeight() - 1, this.getWidth(), this.getHeight() - 1);
                        g.drawLine(0, 0, 0, this.getHeight() - 1);
                        g.drawLine(this.getWidth(), 0, this.getWidth(), this.getHeight() - 1);
                    }
                };

                // The slot index is the confirm button's id, naming the slot the bought unit is
                // placed in.
                ketteiBtn.setBtnID(i, 0);
                ketteiBtn.setBounds(99 + ((i % 2) * 280), 51 + ((i / 2) * 220), 151, 20);
                ketteiBtn.setBorder(new LineBorder(Color.WHITE, 0));
                dockBack.add(ketteiBtn);

                makePanel[i] = new GamePanel() {

                    // Paint counter: the blue double frame is drawn on every second paint, so the
                    // steady repaints from loop() make the chosen slot blink.
                    int count = 0;

                    public void paint(Graphics g) {
                        super.paint(g);

                        count++;

                        if(count >= 2){
                            g.setColor(Color.BLUE);
                            g.drawRect(0,0, this.getWidth() - 1, this.getHeight() - 1);
                            g.drawRect(1,1, this.getWidth() - 3, this.getHeight() - 3);
                            count = 0;
                        }

                        // Shows the unit at selectMeka from the template, with cost and build
                        // turns at rows 1 and 2 of the left column; both lines are white when the
                        // gold covers the cost and red when it does not.
                        Meka meka = mekaManage.getMeka(dockMeka[selectMeka]);
                        mekaStatusDraw(g, 0, 20, meka, fontSize);

                        if(gameData.getGoldPhase() >= meka.getMakePrice()){
                            g.setColor(Color.WHITE);
                        }else{
                            g.setColor(Color.RED);
                        }
                        g.drawString("生産コスト" + meka.getMakePrice(),5, 20 + fontSize * 1);
                        g.drawString("生産ターン" + meka.getMakeTurn(),5, 20 + fontSize * 2);
                    }


                    public void rightClick() {
                        methodSpaceSelect.method();
                    }
                };
            } else{

                //枠の決定ボタン
                GameLabel ketteiBtn = new GameLabel();
                // Same header rule as on the slot list.
                if (!dock.checkMakeMeka(i)) {
                    ketteiBtn.setForeground(Color.WHITE);
                    ketteiBtn.setText("生産可能ライン");

                } else {
                    int turn =  dock.getMakeMeka(i).getRecoverTurn();
                    if(turn > 0){
                        ketteiBtn.setForeground(Color.RED);
                        ketteiBtn.setText("残り" + turn + "ターン");
                    }else {
                        ketteiBtn.setForeground(Color.BLUE);
                        ketteiBtn.setText("出撃OK");
                    }
                }

                ketteiBtn.setBounds(100 + ((i % 2) * 280), 51 + ((i / 2) * 220), 150, 20);
                ketteiBtn.setOpaque(false);
                ketteiBtn.setBorder(new LineBorder(Color.WHITE, 0));
                dockBack.add(ketteiBtn);

                makePanel[i] = new GamePanel() {

                    public void paint(Graphics g) {
                        super.paint(g);

                        int pi = getPanelID(0);

                        if(dock.checkMakeMeka(pi)){
                            unitStatusDraw(g, 0, 20, dock.getMakeMeka(pi), fontSize);
                        }

                    }

                    public void rightClick() {
                        methodSpaceSelect.method();
                    }
                };
            }

            // Both kinds of panel get the slot index as id and use the slot list's grid.
            makePanel[i].setPanelID(i, 0);
            makePanel[i].setOpaque(true);
            makePanel[i].setBorder(new LineBorder(Color.WHITE,1));
            makePanel[i].setBackground(Color.BLACK);//背景
            makePanel[i].setBounds(46 + ((i % 2) * 280), 50 + ((i/2) * 220), 256, 205);

            dockBack.add(makePanel[i]);

        }

        /*
        　所持資金
         */
        GameLabel possGold = new GameLabel(gameData.getGoldPhase() + "G");
        possGold.setBounds(50, 10, 100, 20);
        dockBack.add(possGold);

        /*
        　生産ライン
         */
        GameLabel makeBtn = new GameLabel("生産ライン") {
            public void click() {

            }

            public void rightClick() {
                methodSpaceSelect.method();
            }

        };
        makeBtn.setBounds(460, 5, 100, 20);
        dockBack.add(makeBtn);


          /*
         　補給ライン
          */
        GameButton hokyuBtn = new GameButton("補給ライン") {
            public void click() {
                methodHokyu.method();
            }

            public void rightClick() {
                methodSpaceSelect.method();
            }
        };
        hokyuBtn.setForeground(new Color(0x666666));
        hokyuBtn.setBounds(460, 25, 100, 20);
        dockBack.add(hokyuBtn);

        /*
        　戻るボタン
         */
        GameButton backBtn = new GameButton("戻る") {
            public void click() {
                methodBack.method();
            }

            public void rightClick() {
                methodSpaceSelect.method();
            }
        };
        backBtn.setBounds(570, 5, 60, 20);
        dockBack.add(backBtn);


        // Right-click on the bare background also returns to the slot list; removeMouseListener is
        // called after loop() so the listener does not carry into the next screen.
        dockBack.addMouseListener(new MyMouseListener() {
            public void mousePressed(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {//右クリック
                    methodSpaceSelect.method();
                }
            }

        });

        loop();
        dockBack.removeMouseListener();
        dockBack.removeAll();
    }

    /**
     * Supply-slot list: one panel per dock supply slot. Clicking the panel of a stored unit whose
     * recover turn is 0 or less marks it for sortie in HOKYU_MODE and ends drawInDock; the strip
     * over the top of a panel opens the strengthen screen for that slot.
     */
    public void drawInDockHokyu(
            Method methodMake,
            Method methodSyutugeki,
            Method methodKyouka,
            Method methodBack
    ){

        GameTextPane descPanel = new GameTextPane("ユニットを強化する場合は" +
                "格納スペースの上部にカーソルを合わせてクリックしてください");
        descPanel.setBounds(170, 5, 280, 40);
        dockBack.add(descPanel);

        int hokyuSpace = dock.getHokyuSpace();
        GamePanel[] hokyuPanel = new GamePanel[hokyuSpace];
        GameButton[] kyoukaBtn = new GameButton[hokyuSpace];
        int fontSize = 14;

        for (int i = 0; i < hokyuSpace; i++) {

            hokyuPanel[i] = new GamePanel() {

                public void paint(Graphics g) {
                    super.paint(g);

                    int pi = getPanelID(0);

                    // isHokyuSpace is true for a free slot, so the fill, stats, experience and
                    // leader mark are drawn only for a stored unit.
                    if (!dock.isHokyuSpace(pi)) {

                        g.setColor(new Color(0x8888FF));
                        g.fillRect(1,1,this.getWidth()-2, this.getHeight()-2);

                        UnitInDock meka = dock.getHokyuMeka(pi);
                        unitStatusDraw(g, 0, 20, meka, fontSize);
                        g.setColor(Color.WHITE);
                        g.drawString("経験値" + meka.getExp(), 5, 20 + fontSize * 1);
                        if(meka.isLeader()){
                            // 0xFFFF as an RGB int is cyan.
                            g.setColor(new Color(0xFFFF));
                            g.drawString("隊長機", 5, 20 + fontSize * 2);
                        }
                    }

                }

                public void click(){

                    int pi = getPanelID();

                    if(dock.checkHokyuMeka(pi)){

                        if(dock.getHokyuMeka(pi).getRecoverTurn() <= 0) {
                            dock.setMode(Dock.HOKYU_MODE);
                            dock.setSelectSpace(pi);
                            methodSyutugeki.method();
                        }
                    }


                }

                public void entered(){
                    setBorder(new LineBorder(Color.BLUE,2));
                }

                public void exited(){
                    setBorder(new LineBorder(Color.WHITE,1));
                }

            };

            hokyuPanel[i].setPanelID(i, 0);
            hokyuPanel[i].setBorder(new LineBorder(Color.WHITE, 1));
            hokyuPanel[i].setBackground(Color.BLACK);//背景
            hokyuPanel[i].setBounds(46 + ((i % 2) * 280), 50 + ((i / 2) * 220), 256, 205);

            kyoukaBtn[i] = new GameButton() {
                public void paint(Graphics g) {
                    super.paint(g);

                }

                public void click() {
                    // The button id is the slot index, so selectKyouka opens on this slot's unit.
                    selectSpace = getBtnID();
                    methodKyouka.method();

                }

                // Hover turns the strip opaque and, for a stored unit, swaps the turn text for the
                // strengthen prompt; exited reads the unit's current recover turn to restore it.
                public void entered() {
                    setOpaque(true);

                    if (!dock.isHokyuSpace(getBtnID())) {
                        setForeground(Color.WHITE);
                        setText("ユニットを強化する");
                    }
                }

                public void exited() {
                    setOpaque(false);
                    int i = getBtnID();
                    if (!dock.isHokyuSpace(getBtnID())) {
                        int turn= dock.getHokyuMeka(i).getRecoverTurn();
                        if(turn > 0){
                            setForeground(Color.RED);
                            setText("残り" + turn + "ターン");
                        }else{
                            setForeground(Color.BLUE);
                            setText("出撃OK");
                        }
                    }
                }
            };

            kyoukaBtn[i].setBtnID(i);
            kyoukaBtn[i].setBounds(48 + ((i % 2) * 280), 50 + ((i / 2) * 220), 252, 20);
            kyoukaBtn[i].setOpaque(false);
            kyoukaBtn[i].setBorder(new LineBorder(Color.WHITE,0));

            // Free slots get a disabled strip with the free-slot text; stored units show remaining
            // turns in red or ready in blue.
            if (dock.isHokyuSpace(i)) {
                kyoukaBtn[i].setForeground(Color.WHITE);
                kyoukaBtn[i].setText("格納可能ライン");
                kyoukaBtn[i].setEnabled(false);

            } else {
                int turn =  dock.getHokyuMeka(i).getRecoverTurn();
                if(turn > 0){
                    kyoukaBtn[i].setForeground(Color.RED);
                    kyoukaBtn[i].setText("残り" + turn + "ターン");
                }else {
                    kyoukaBtn[i].setForeground(Color.BLUE);
                    kyoukaBtn[i].setText("出撃OK");
                }
            }

            // Strip added before the panel so it paints above the panel's top 20 px, as on the
            // make list.
            dockBack.add(kyoukaBtn[i]);
            dockBack.add(hokyuPanel[i]);
        }


        GameButton makeBtn = new GameButton("生産ライン") {
            public void click() {
                methodMake.method();

            }
        };
        // Grey marks the make line as the inactive tab; the supply line below is a plain label
        // since it is the current screen.
        makeBtn.setForeground(new Color(0x666666));
        makeBtn.setBounds(460, 5, 100, 20);
        dockBack.add(makeBtn);

        GameLabel hokyuBtn = new GameLabel("補給ライン") {
            public void click() {

            }

        };
        hokyuBtn.setBounds(460, 25, 100, 20);
        dockBack.add(hokyuBtn);

        GameButton backBtn = new GameButton("戻る") {
            public void click() {
                methodBack.method();
            }
        };
        backBtn.setBounds(570, 5, 60, 20);
        dockBack.add(backBtn);

        loop();

        dockBack.removeAll();

    }

    private void selectKyouka(Method methodHokyu, Method methodBack) {

        // Strengthen screen for the stored unit in selectSpace: a preview panel, one button per
        // status type and a version-up button, all acting on that unit. 改造終了 or a right-click
        // returns to the supply list.
        String strDesc = "強化する能力を選択してください\n右クリックで画面が戻ります";
        GameTextPane descPanel = new GameTextPane(strDesc);
        descPanel.setBounds(170, 5, 280, 40);

        int fontSize = 14;

        GamePanel mekaPanel = new GamePanel(){

            public void paint(Graphics g){

                super.paint(g);
                // Fetched on every paint so the preview shows the stats after each status-up or
                // version-up.
                UnitInDock unit = dock.getHokyuMeka(selectSpace);
                unitStatusDraw(g,0, 20, unit, fontSize);

                g.drawString("経験値" + unit.getExp(), 5, 20 + fontSize * 1);
                if(unit.isLeader()){
                    g.setColor(new Color(0xFFFF));
                    g.drawString("隊長機", 5, 20 + fontSize * 2);
                }

            }

         };

        mekaPanel.setBounds(70, 150, 256, 200);
        mekaPanel.setBorder(new LineBorder(Color.WHITE,1));
        mekaPanel.setBackground(Color.BLACK);//背景

        GameButton[] statusUpBtn = new GameButton[Common.MAX_STATUSTYPE];
        // Fetched once; every button below acts on this unit.
        UnitInDock unit = dock.getHokyuMeka(selectSpace);

        // Row height and gap of the status buttons; button i sits at y 150 + 24 * i, so i = 2
        // gives 198.
        final int KANKAKU = 24;

        for(int i = 0; i < Common.MAX_STATUSTYPE; i++) {
            statusUpBtn[i] = new GameButton(Common.STATUS_NAME[i] + "を強化する") {
                public void click() {
                    int pi = getBtnID();
                    // The button id is the status index, also used to pick its name from
                    // Common.STATUS_NAME.
                    unit.statusUp(pi);
                }
                public void entered() {
                     // Hover shows the gain and experience cost for that status; exited puts the
                     // instructions back.
                     int pi = getBtnID();
                    descPanel.setText(Common.STATUS_NAME[pi] + "を"+
                            unit.getMeka().getStatusup(pi) + "ポイント上げます。\n消費経験値" +
                            unit.getMeka().getStatusUpCost(pi)
                    );
                }
                public void exited() {
                    descPanel.setText(strDesc);
                }
            };
            statusUpBtn[i].setBounds(340, 150 +  (i * KANKAKU),  200, KANKAKU);
            statusUpBtn[i].setBtnID(i);
            dockBack.add(statusUpBtn[i]);
        }

        //バージョンアップ
        GameButton verUpBtn = new GameButton("バージョンアップをする") {
            public void click() {
                // After the upgrade the button hides when the new model has no successor, and the
                // text shows the next cost.
                unit.versionUp();

                if(!unit.getMeka().isVerUp()){
                    setVisible(false);
                }

                descPanel.setText("機体を後継機へバージョンアップします\n消費経験値"+
                        unit.getMeka().getVerUpCost());
            }
            public void entered() {
                descPanel.setText("機体を後継機へバージョンアップします\n消費経験値" +
                        unit.getMeka().getVerUpCost());
            }
            public void exited() {
                descPanel.setText(strDesc);
            }
        };
        verUpBtn.setBounds(340, 318, 200, KANKAKU);
        dockBack.add(verUpBtn);

        // Hidden from the start when the unit's model cannot be upgraded.
        if(!unit.getMeka().isVerUp()){
           verUpBtn.setVisible(false);
         }

        GameButton backBtn = new GameButton("改造終了") {
            public void click() {
                methodHokyu.method();

            }
        };

        backBtn.setBounds(570, 5, 60, 20);
        dockBack.add(backBtn);

        dockBack.add(descPanel);
        dockBack.add(mekaPanel);

        // Right-click on the background goes back to the supply list, the same as 改造終了.
        dockBack.addMouseListener(new MyMouseListener() {
            public void mousePressed(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {//右クリック
                    methodHokyu.method();
                }
            }
        });

        loop();
        dockBack.removeMouseListener();
        dockBack.removeAll();

    }

    /**
     *ユニットのステータス描画
     * @param g
     * @param posX 
     * @param posY
     * @param select 　UnitInterFaceを継承しているので、どちらも使える
     * @param fontSize 　文字サイズ
     */
    public void unitStatusDraw(Graphics g, int posX, int posY, UnitInterFace select, int fontSize) {

        Meka meka = select.getMeka();
        Module.draw(g, standMekaImg1, posX + 1, posY + 1,
                meka.getDrawRectWidth(),
                meka.getDrawRectHeight(),
                meka.getSrcRect().x + meka.getStaX(),
                meka.getSrcRect().y,
                meka.getDrawRectWidth(),
                meka.getDrawRectHeight());

        g.setColor(Color.WHITE);
        g.drawString(meka.getName(), posX + 140, posY + 1 * fontSize);
        // Attack through leadership, max HP and max action come from the unit; name, range,
        // terrain and supply turns come from its model.
        g.drawString("攻撃力" + select.getAtk(), posX + 140, posY + 2 * fontSize);
        g.drawString("守備力" + select.getDef(), posX + 140, posY + 3 * fontSize);
        g.drawString("移動力" + select.getMov(), posX + 140, posY + 4 * fontSize);
        g.drawString("連携力" + select.getRen(), posX + 140, posY + 5 * fontSize);
        g.drawString("統率力" + select.getLed(), posX + 140, posY + 6 * fontSize);
        g.drawString("射程" + meka.getWeapon().getRange().getMiniRange() + "-" + meka.getWeapon().getRange().getRange(), posX + 140, posY + 7 * fontSize);
        g.drawString("最大HP" + select.getMhp(), posX + 140, posY + 8 * fontSize);
        g.drawString("最大行動値" + select.getMip(), posX + 140, posY + 9 * fontSize);
        // Terrain line: each of the three MAP_TYPE names followed by the mark Common.getMapMark
        // gives for getMapGround, getMapTyokuti and getMapWater.
        g.drawString(Common.MAP_TYPE[0] + Common.getMapMark(meka.getMapGround()) + " " + Common.MAP_TYPE[1] + Common.getMapMark(meka.getMapTyokuti()) + " " + Common.MAP_TYPE[2] + Common.getMapMark(meka.getMapWater()), posX + 140, posY + 10 * fontSize);
        g.drawString("補給ターン" + meka.getKaiTurn(), posX + 140, posY + 11 * fontSize);

        if (meka.getInn() > 0) {
            g.drawString("格納" + meka.getInn(), posX + 140, posY + 12 * fontSize);
            g.drawString("展開" + meka.getCtp(), posX + 140, posY + 13 * fontSize);
        }
    }

    /**
     * Same layout as unitStatusDraw, but every value comes from the Meka template, as for the
     * not-yet-built unit in the chooser; the terrain line separates its entries with full-width
     * spaces.
     */
    public void mekaStatusDraw(Graphics g, int posX, int posY, Meka select, int fontSize) {


        Module.draw(g, standMekaImg1, posX + 1, posY + 1,
                select.getDrawRectWidth(),
                select.getDrawRectHeight(),
                select.getSrcRect().x + select.getStaX(),
                select.getSrcRect().y,
                select.getDrawRectWidth(),
                select.getDrawRectHeight());

        g.setColor(Color.WHITE);
        g.drawString(select.getName(), posX + 140, posY + 1 * fontSize);
        g.drawString("攻撃力" + select.getAtk(), posX + 140, posY + 2 * fontSize);
        g.drawString("守備力" + select.getDef(), posX + 140, posY + 3 * fontSize);
        g.drawString("移動力" + select.getMov(), posX + 140, posY + 4 * fontSize);
        g.drawString("連携力" + select.getRen(), posX + 140, posY + 5 * fontSize);
        g.drawString("統率力" + select.getLed(), posX + 140, posY + 6 * fontSize);
        g.drawString("射程" + select.getWeapon().getRange().getMiniRange() + "-" +select.getWeapon().getRange().getRange(), posX + 140, posY + 7 * fontSize);
        g.drawString("最大HP" + select.getMhp(), posX + 140, posY + 8 * fontSize);
        g.drawString("最大行動値" + select.getMip(), posX + 140, posY + 9 * fontSize);
        g.drawString(Common.MAP_TYPE[0] + Common.getMapMark(select.getMapGround()) + "　" + Common.MAP_TYPE[1] + Common.getMapMark(select.getMapTyokuti()) + "　" + Common.MAP_TYPE[2] + Common.getMapMark(select.getMapWater()), posX + 140, posY + 10 * fontSize);
        g.drawString("補給ターン" + select.getKaiTurn(), posX + 140, posY + 11 * fontSize);

        if (select.getInn() > 0) {
            g.drawString("格納" + select.getInn(), posX + 140, posY + 12 * fontSize);
            g.drawString("展開" + select.getCtp(), posX + 140, posY + 13 * fontSize);
        }


    }


}
