/*
 * Runs the title and pre-battle setup screens as a loop of numbered screen states, and returns the
 * filled-in GameData once a battle is chosen or a save is loaded. Main keeps gameMode as the
 * current state. Each pass clears the panel, builds one screen with a helper, and then blocks in
 * Loop until a button, a right-click or the cancel key changes gameMode. Callbacks are small
 * Method objects that only set the next state, so the helpers never know the state numbers.
 * Screens record their choices straight into the shared gameData, and later screens read them
 * back, such as the team choices used when picking leaders.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * A full-window panel with absolute layout. Every screen's components are added to this panel and
 * removed again with removeAll when the state changes.
 */
public class ModeTitle extends GameKeyEvent
{
	
	/**
	 * State numbers tested by the switch in Main. Only the 13 value leaves the loop. The "_2"
	 * states form the free-battle path, and the others without a suffix form the stage-clear path.
	 */
	final int m_MODE_START = 1;
	final int m_MODE_SELECTMODE = 2;
	final int m_MODE_SELECTDIFFICULTY = 3;
	final int m_MODE_SELECTTEAM = 4;
	final int m_MODE_SELECTLEADER = 5;
	final int m_MODE_LEADERKYOUKA = 6;
	final int m_MODE_SELECTTEAM_2 = 7;
	final int m_MODE_SELECTLEADER_2 = 8;
	final int m_MODE_LEADERKYOUKA_2 = 9;
	final int m_MODE_TECHGSELECT_2 = 10;
	final int m_MODE_STAGESELECT_2 = 11;
	final int m_MODE_LOAD = 12;
	final int m_MODE_END = 13;	
	
	/**
	 * Music starts when Main begins and is ended, together with the button sound, only when Main
	 * returns.
	 */
	Music music;
	Sound sound;
	SaveLoad saveLoad;
	
	/**
	 * The current screen state. Callbacks write it and Loop polls it, so any change made here ends
	 * the screen that is showing.
	 */
	int gameMode;
	GameData gameData;
	/**
	 * The index of the chosen candidate for each team, rebuilt by each leader-selection screen and
	 * read by its arrow buttons, paint overrides and confirm button.
	 */
	int selectMeka[];
	
	//コンストラクタ
	public ModeTitle()
	{
		super();
		setBackground(Color.BLACK);
		setSize(Common.WINDOW_WIDTH,Common.WINDOW_HEIGHT);
		// A null layout makes every setBounds call below an absolute pixel position inside the
		// window.
		setLayout(null);
		
		music = new Music();
		sound = new Sound(Common.SOUND_BTN);
	}

	/**
	 * Plays the title music, runs the state machine until it reaches the end state, and then
	 * returns either the passed-in data or, after a load, the loaded data with its load flag set.
	 * Each case follows the same order: register a right-click listener and a cancel key that step
	 * back one screen, build the screen, wait in Loop, then unregister both and call removeAll.
	 * Without the cleanup, listeners from earlier screens would keep firing on later ones.
	 */
	public GameData Main(GameData _gameData)
	{
		music.play(Common.MUSIC_TITLE);
		
		gameMode = m_MODE_START;
		gameData = _gameData;
		// Each Method below only assigns a state, and the confirm pair also sets the next
		// top-level mode. The variable names do not match their targets: stageMethod opens
		// difficulty selection and freeMethod opens free-battle team selection.
		Method titleMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_START;
			}
		};
		Method startMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_SELECTMODE;
			}	
		};
		Method loadMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_LOAD;
			}	
		};
		Method stageMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_SELECTDIFFICULTY;
			}	
		};
		Method teamSelMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_SELECTTEAM;
			}	
		};
		Method leaderSelMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_SELECTLEADER;
			}	
		};
		Method leaderKyouMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_LEADERKYOUKA;
			}	
		};
		// Ends the stage-clear path. It marks the state as finished and tells gameData that battle
		// mode comes next, and Main then returns on its next pass.
		Method goMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_END;
				gameData.setMode(Main.MODE_BATTLE);
			}	
		};
		Method freeMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_SELECTTEAM_2;
			}	
		};
		Method leaderSel2Method = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_SELECTLEADER_2;
			}	
		};
		Method leaderKyou2Method = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_LEADERKYOUKA_2;
			}	
		};
		Method techGselMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_TECHGSELECT_2;
			}	
		};
		Method stageSelgoMethod = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_STAGESELECT_2;
			}	
		};
		// Does the same as goMethod but ends the free-battle path after stage selection.
		Method go2Method = new Method()
		{
			@Override
			public void method()
			{
				gameMode = m_MODE_END;
				gameData.setMode(Main.MODE_BATTLE);
			}	
		};
		// Each pass either returns, if a callback has already set the end state, or shows exactly
		// one screen. After Loop returns, the next pass shows the screen chosen by whichever
		// callback fired.
		while(true)
		{
			if(gameMode == m_MODE_END)
			{
				sound.end();
				music.end();
				return gameData;
			}
			switch(gameMode)
			{
			// The title screen has no back step, so no right-click listener or cancel key is
			// registered here.
			case m_MODE_START:
				title(startMethod, loadMethod);
				Loop();
				removeAll();
				break;
			case m_MODE_SELECTMODE:
				// A right-click anywhere on the panel background acts as "back". In mode selection
				// it goes back to the title state.
				MouseAdapter ma = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							titleMethod.method();
						}
					}
				};
				this.addMouseListener(ma);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						titleMethod.method();
					}
				});
				selectMode(stageMethod, freeMethod, titleMethod);
				Loop();
				removeMouseListener(ma);
				deleteKey();
				removeAll();
				break;
			// Difficulty screen. Back returns to mode selection through startMethod, and a choice
			// goes on to army selection.
			case m_MODE_SELECTDIFFICULTY:
				MouseAdapter ma2 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							startMethod.method();
						}
					}
				};
				this.addMouseListener(ma2);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						startMethod.method();
					}
				});
				selectDifficulty(teamSelMethod, startMethod);
				Loop();
				removeMouseListener(ma2);
				deleteKey();
				removeAll();
				break;
			// Army selection for the stage path. Back returns to difficulty.
			case m_MODE_SELECTTEAM:
				MouseAdapter ma3 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							stageMethod.method();
						}
					}
				};
				this.addMouseListener(ma3);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						stageMethod.method();
					}
				});
				selectTeam(leaderSelMethod, stageMethod);
				Loop();
				removeMouseListener(ma3);
				deleteKey();
				removeAll();
				break;
			// Leader selection for the stage path. Back returns to army selection.
			case m_MODE_SELECTLEADER:
				MouseAdapter ma4 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							teamSelMethod.method();
						}
					}
				};
				this.addMouseListener(ma4);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						teamSelMethod.method();
					}
				});
				selectLeader(leaderKyouMethod, teamSelMethod);
				Loop();
				removeMouseListener(ma4);
				deleteKey();
				removeAll();
				break;
			// Leader upgrade for the stage path. Confirming here ends setup with battle mode set.
			case m_MODE_LEADERKYOUKA:
				MouseAdapter ma5 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							leaderSelMethod.method();
						}
					}
				};
				this.addMouseListener(ma5);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						leaderSelMethod.method();
					}
				});
				leaderKyouka(goMethod, leaderSelMethod);
				Loop();
				removeMouseListener(ma5);
				deleteKey();
				removeAll();
				break;
			// Free-battle side and army setup. Back returns to mode selection, because this state
			// is entered straight from there.
			case m_MODE_SELECTTEAM_2:
				MouseAdapter ma6 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							startMethod.method();
						}
					}
				};
				this.addMouseListener(ma6);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						startMethod.method();
					}
				});
				selectTeam2(leaderSel2Method, startMethod);
				Loop();
				removeMouseListener(ma6);
				deleteKey();
				removeAll();
				break;
			// Leader pair selection. Back goes to free-battle army setup through freeMethod.
			case m_MODE_SELECTLEADER_2:
				MouseAdapter ma7 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							freeMethod.method();
						}
					}
				};
				this.addMouseListener(ma7);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						freeMethod.method();
					}
				});
				selectLeader2(leaderKyou2Method, freeMethod);
				Loop();
				removeMouseListener(ma7);
				deleteKey();
				removeAll();
				break;
			case m_MODE_LEADERKYOUKA_2:
				MouseAdapter ma8 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							leaderSel2Method.method();
						}
					}
				};
				this.addMouseListener(ma8);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						leaderSel2Method.method();
					}
				});
				leaderKyouka2(techGselMethod, leaderSel2Method);
				Loop();
				removeMouseListener(ma8);
				deleteKey();
				removeAll();
				break;
			// Sets money and tech level per side. Back returns to the free-battle leader upgrade.
			case m_MODE_TECHGSELECT_2:
				MouseAdapter ma9 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							leaderKyou2Method.method();
						}
					}
				};
				this.addMouseListener(ma9);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						leaderKyou2Method.method();
					}
				});
				techSelect2(stageSelgoMethod, leaderKyou2Method);
				Loop();
				removeMouseListener(ma9);
				deleteKey();
				removeAll();
				break;
			// World-map stage choice. Picking a stage ends setup through go2Method.
			case m_MODE_STAGESELECT_2:
				MouseAdapter ma10 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							techGselMethod.method();
						}
					}
				};
				this.addMouseListener(ma10);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						techGselMethod.method();
					}
				});
				stageSelect(go2Method, techGselMethod);
				Loop();
				removeMouseListener(ma10);
				deleteKey();
				removeAll();
				break;
			// Load screen. The SaveLoad instance must exist before loadMode runs, because loadMode
			// calls into it to build its components.
			case m_MODE_LOAD:
				MouseAdapter ma11 = new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON3)
						{
							titleMethod.method();
						}
					}
				};
				this.addMouseListener(ma11);
				setKey(new ChancelKey()
				{
					@Override
					public void chancel()
					{
						titleMethod.method();
					}
				});
				saveLoad = new SaveLoad()
				{
					@Override
					public void LoadCall(GameData loadData)
					{
						// A successful load replaces the whole gameData and marks it as loaded. It
						// then jumps straight to the end state, so Main returns this loaded object
						// and not the one it was given.
						ModeTitle.this.gameData = loadData;
						ModeTitle.this.gameData.setLoadFlag(true);
						gameMode = m_MODE_END;
					}
					@Override
					public void BackCall()
					{
						titleMethod.method();
					}
				};
				loadMode();
				Loop();
				removeMouseListener(ma11);
				deleteKey();
				// Dropping the SaveLoad reference means a later visit to this state builds a fresh
				// one with its own callbacks.
				saveLoad = null;
				removeAll();
				repaint();
				break;
			}
		}
	}
	/**
	 * Blocks the caller by repainting and sleeping 100 ms per round until gameMode differs from
	 * its value on entry. Input handlers run elsewhere and change the state. The repaint on each
	 * round also refreshes the leader status panels, whose paint methods read the current
	 * selection. If a callback writes the same state again, the loop keeps waiting.
	 */
	private void Loop()
	{
		int start = gameMode;
		while(start == gameMode)
		{
			repaint();
			try
			{
				Thread.sleep(100);
			}
			catch(InterruptedException e){}
		}
	}
	/**
	 * Builds the title screen. "Start" moves to mode selection and "continue" moves to the load
	 * state, and both play the button sound first.
	 */
	private void title(final Method startMethod, final Method loadMethod)
	{
		GameButton startBtn = new GameButton("はじめから")
		{
			@Override
			public void click()
			{
				sound.play();
				startMethod.method();
			}
		};
		startBtn.setBounds(270, 350, 100, 24);
		this.add(startBtn);
		GameButton continueBtn = new GameButton("つづきから")
		{
			@Override
			public void click()
			{
				sound.play();
				loadMethod.method();
			}
		};
		continueBtn.setBounds(270, 380, 100, 24);
		this.add(continueBtn);
		// With a null layout Swing paints components added earlier above those added later. Adding
		// the TitlePanel last keeps it as the background behind the label and buttons. The same
		// order is used on every screen.
		TitlePanel titleDraw = new TitlePanel();
		JLabel jl = new JLabel("混迷の大陸");
		jl.setFont(new Font("Dialog",Font.PLAIN,60));
        jl.setForeground(Color.WHITE);  
        jl.setBounds(0,0,640,200);  
        jl.setHorizontalAlignment(JLabel.CENTER);  
        jl.setVisible(true);
		
		this.add(startBtn);
		this.add(continueBtn);
		
		this.add(jl);
		this.add(titleDraw);
	}
	
	/**
	 * Lets SaveLoad add its load components and back button to this panel, and then adds the
	 * background last so it stays beneath them.
	 */
	private void loadMode()
	{
		saveLoad.InitLoad(this);
		saveLoad.setBackBtn(this);
        TitlePanel titleDraw = new TitlePanel();
        this.add(titleDraw);
	}
	/**
	 * Mode selection. Each button stores the battle type in gameData before moving on, so later
	 * screens and the battle know which path was taken. The back button behaves the same as
	 * right-click and the cancel key.
	 */
	private void selectMode(final Method stageMethod, final Method freeMethod, final Method cancelMethod)
	{
		TitlePanel titleDraw = new TitlePanel();
		GameButton stageBtlBtn = new GameButton("ステージクリアモード")
		{
			@Override
			public void click()
			{
				gameData.setTaisen(Common.MODE_STAGEBATTLE);
				stageMethod.method();
			}
		};
		stageBtlBtn.setBounds(210, 350, 180, 24);
		this.add(stageBtlBtn);
		GameButton freeBtlBtn = new GameButton("フリー対戦モード")
		{
			@Override
			public void click()
			{
				gameData.setTaisen(Common.MODE_FREEBATTLE);
				freeMethod.method();
			}
		};
		freeBtlBtn.setBounds(210, 380, 180, 24);
		this.add(freeBtlBtn);
		GameButton backBtn = new GameButton("戻る")
		{
			@Override
			public void click()
			{
				cancelMethod.method();
			}
		};
		backBtn.setBounds(490, 420, 60, 25);
		this.add(backBtn);
		this.add(titleDraw);
	}
	/**
	 * Each difficulty button writes its level into gameData and then advances. The three buttons
	 * differ only in the constant they store and their vertical position, which steps by 25 px.
	 */
	private void selectDifficulty(final Method goMethod, final Method cancelMethod)
	{
		GameButton easyBtn = new GameButton("イージー")
		{
			@Override
			public void click()
			{
				gameData.setDifficulty(Common.DIF_EASY);
				goMethod.method();
			}
		};
		easyBtn.setBounds(240, 350, 160, 25);
		this.add(easyBtn);
		GameButton normalBtn = new GameButton("ノーマル")
		{
			@Override
			public void click()
			{
				gameData.setDifficulty(Common.DIF_NORMAL);
				goMethod.method();
			}
		};
		normalBtn.setBounds(240, 375, 160, 25);
		this.add(normalBtn);
		GameButton hardBtn = new GameButton("ハード")
		{
			@Override
			public void click()
			{
				gameData.setDifficulty(Common.DIF_HARD);
				goMethod.method();
			}
		};
		hardBtn.setBounds(240, 400, 160, 25);
		this.add(hardBtn);
		
		GameLabel jl = new GameLabel("ゲーム難易度を選択してください");
		jl.setBounds(200, 5, 240, 45);
		this.add(jl);
		GameButton chancelBtn = new GameButton("戻る")
		{
			@Override
			public void click()
			{
				cancelMethod.method();
			}
		};
		chancelBtn.setBounds(490, 420, 60, 25);
		this.add(chancelBtn);
		
		TitlePanel titleDraw = new TitlePanel();
		this.add(titleDraw);	
	}
	/**
	 * Shows one button for each of the first three armies, named by ArmyManage. Each button keeps
	 * its index in btnID1 so the shared click code knows which army it stands for.
	 */
	private void selectTeam(final Method goMethod, final Method cancelMethod)
	{
		final ArmyManage armyManage = new ArmyManage();
		GameButton teamBtn[] = new GameButton[3];
		for(int i = 0;i < 3;i++)
		{
			teamBtn[i] = new GameButton(armyManage.getArmyName(i))
			{
				@Override
				public void click()
				{
					// Slot 0 gets the clicked army and slot 1 gets the next army index. For
					// example, the third button (index 2) sets team 0 to army 2 and team 1 to army
					// 3.
					gameData.setPTeam(getBtnID1(),0);
					gameData.setPTeam(getBtnID1() + 1,1);
					goMethod.method();
				}
			};
			teamBtn[i].setBtnID1(i);
			teamBtn[i].setBounds(150 + (i * 120),350, 100, 24);
			this.add(teamBtn[i]);
		}
		TitlePanel titleDraw = new TitlePanel();
		GameLabel jl = new GameLabel("使用する軍を選択してください");
		jl.setBounds(200, 5, 240, 45);
		this.add(jl);
		GameButton chancelBtn = new GameButton("戻る")
		{
			@Override
			public void click()
			{
				cancelMethod.method();
			}
		};
		chancelBtn.setBounds(490, 420, 60, 25);
		this.add(chancelBtn);
		
		this.add(titleDraw);	
	}
	/**
	 * Lets the player cycle through the units their army's factory can build, pick a turn limit,
	 * and confirm a leader. The leader is stored in gameData as slot 0 with starting experience.
	 */
	private void selectLeader(final Method goMethod, final Method cancelMethod) 
	{
		selectMeka = new int[Common.MAX_TEAM];
		
		final ArmyManage armyManage = new ArmyManage();
		final MekaManage mekaManage = new MekaManage();
		// Sized for every tech level times every factory slot, so it can hold all possible
		// entries. Only the first count positions are filled.
		final int dockMeka[] = new int [Common.MAX_TECH_LEVEL * Army.MAKE_COUNT];
		int army = gameData.getPTeam(0);
		int dockCount = 0;
		int count = 0;
		// Scans the factory table by tech level and then by slot, and keeps non-zero entries in
		// order. dockCount ends up as the index of the last kept entry, not the number of entries.
		// Five kept units give dockCount 4, and no kept units leave it at 0.
		for(int i = 0;i < Common.MAX_TECH_LEVEL;i++)
		{
			for(int j = 0;j < Army.MAKE_COUNT;j++)
			{
				int makeMeka = armyManage.getArmyFactory(army)[i][j];
				if(makeMeka != 0)
				{
					dockMeka[count] = makeMeka;
					dockCount = count;
					count++;
				}
			}
		}
		
		// The selection starts on the last candidate found.
		selectMeka[0] = dockCount;
		
		TitlePanel titleDraw = new TitlePanel();
		// Overrides initText() to show the description of the candidate now selected. The arrow
		// buttons call it after each move.
		final GameTextPane descLabel1 = new GameTextPane()
		{
			@Override
			public void initText()
			{
				setText(mekaManage.getMeka(dockMeka[selectMeka[0]]).getDescription());
			}
		};
		descLabel1.setBounds(190, 5, 260, 45);
		descLabel1.initText();
		final GameTextPane descLabel2 = new GameTextPane()
		{
			@Override
			public void initText(int i)
			{
				if(i == Common.TURN_UNLIMITED)
				{
					setText("制限ターンを選んで下さい\n  無制限");
				}
				else
				{
					setText("制限ターンを選んで下さい\n  " + i);
				}
			}
		};
		descLabel2.initText(gameData.getMaxTurn());
		descLabel2.setFont(new Font("Dialog",Font.PLAIN,13));
		descLabel2.setBounds(70, 365, 137, 67);
		GameLabel descLabel3 = new GameLabel("制限ターン選択画面");
		descLabel3.setFont(new Font("Dialog",Font.PLAIN,13));
        descLabel3.setBounds(241, 360, 156, 24); 
        this.add(descLabel3);
		// Draws the selected candidate's stats on each paint. Loop's regular repaint is what
		// refreshes it after an arrow click.
		LeaderDraw leaderPanel = new LeaderDraw()
		{
        	@Override
        	public void paint(Graphics g)
        	{
        		super.paint(g);
        		mekaManage.statusDraw(g, 0, 0, dockMeka[selectMeka[0]]);
        	}
        };
        leaderPanel.setBounds(194, 90, 256, 182);
        leaderPanel.setForeground(Color.WHITE);
        leaderPanel.setOpaque(true);
        leaderPanel.setVisible(true);
        // The left arrow steps back through the candidates and wraps from index 0 to dockCount,
        // which is stored in the button's btnID. With dockCount 4: 0 → -1 → 4.
        GameButton backBtn = new GameButton()
        {
        	@Override
        	public void click()
        	{
        		selectMeka[0]--;
    			if(selectMeka[0] < 0)
    			{
    				selectMeka[0] = getBtnID();
    			}
    			descLabel1.initText();
        	}
        };
        backBtn.setBtnID(dockCount);
        backBtn.setBounds(194,70,50,20);
	    backBtn.setText("←");
        this.add(backBtn);
        
        // The right arrow steps forward and wraps past dockCount back to 0. With dockCount 4: 4 →
        // 5 → 0.
        GameButton nextBtn = new GameButton()
        {
        	@Override
        	public void click()
        	{
        		selectMeka[0]++;
    			if(selectMeka[0] > getBtnID())
    			{
    				selectMeka[0] = 0;
    			}
    			descLabel1.initText();
        	}
        };
        nextBtn.setBounds(400,70,50,20);
        nextBtn.setBtnID(dockCount);
    	nextBtn.setText("→");
    	this.add(nextBtn);
    	
    	GameLabel leaderLbl = new GameLabel("隊長機選択画面");
    	leaderLbl.setBounds(244,71,155,20);
	    this.add(leaderLbl);
		// Three fixed turn-limit buttons for 20, 30 and 40 turns. Each keeps its value in btnID1,
		// writes it to gameData and refreshes the turn label.
		GameButton turnBtn[] = new GameButton[3];
		final int maxTurn = 20;
		for(int i = 0;i < 3;i++)
		{
			turnBtn[i] = new GameButton(String.valueOf(maxTurn + (i * 10)))
			{
				@Override
				public void click()
				{
					gameData.setMaxTurn(getBtnID1());
					descLabel2.initText(gameData.getMaxTurn());
				}
			};
			turnBtn[i].setBtnID1(maxTurn + (i * 10));
			turnBtn[i].setBounds(242 + (i * 51), 387, 50, 25);
			this.add(turnBtn[i]);
		}
		GameButton turnUnlimBtn = new GameButton()
		{
			@Override
			public void click()
			{
				gameData.setMaxTurn(Common.TURN_UNLIMITED);
				descLabel2.initText(gameData.getMaxTurn());
			}
		};
		turnUnlimBtn.setBounds(242, 413, 154, 25);
		turnUnlimBtn.setText("無制限");
		this.add(turnUnlimBtn);
		
		GameButton chancelBtn = new GameButton()
		{
			@Override
			public void click()
			{
				cancelMethod.method();
			}
		};
		chancelBtn.setBounds(490, 420, 60, 25);
		chancelBtn.setText("戻る");
		this.add(chancelBtn);
		// Builds a new unit from the selected candidate, with 10 experience and a clearHan of the
		// turn limit minus 10. For example, a 30-turn limit gives 20. It stores the unit as team
		// 0's leader before moving on, and the upgrade screen then reads it back.
		GameButton goBtn = new GameButton()
		{
			@Override
			public void click()
			{
				UnitInData meka = new UnitInData(mekaManage.getMeka(dockMeka[selectMeka[0]]));
				meka.setExp(10);
				// The turn limit must be chosen on this same screen before confirming, because the
				// value is read from gameData at click time.
				meka.setClearHan(gameData.getMaxTurn() - 10);
				gameData.setLeader(meka,0);
				goMethod.method();
			}
		};
		goBtn.setBounds(560, 420, 60, 25);
		goBtn.setText("決定");
		this.add(goBtn);
		this.add(descLabel1);
		this.add(descLabel2);
		this.add(leaderPanel);
		this.add(titleDraw);	
	}
	/**
	 * Upgrade screen for team 0's leader. Each status button raises that status on left-click and
	 * undoes a raise on right-click. Hovering shows how many points the upgrade gives and how much
	 * experience it costs.
	 */
	private void leaderKyouka(final Method goMethod, final Method cancelMethod) 
	{
		final MekaManage mekaManage = new MekaManage();
		
		TitlePanel titleDraw = new TitlePanel();
		
		GameTextPane descLabel = new GameTextPane();
		descLabel.setText("強化する能力を選択してください\n・左クリックで改造\n"
				+ "・右クリックで施した改造をキャンセル");
        descLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        descLabel.setBounds(200, 5, 240, 55);
        LeaderDraw leaderPanel = new LeaderDraw()
		{
        	@Override
        	public void paint(Graphics g)
        	{
        		super.paint(g);
        		mekaManage.statusDraw(g, 0, 0,gameData.getLeader(0));
        	}
        };
        leaderPanel.setBounds(70, 150, 256, 182);
        leaderPanel.setForeground(Color.WHITE);
        leaderPanel.setOpaque(true);
        leaderPanel.setVisible(true);
        
        // One button for each status type, stacked 24 px apart, with the status index in btnID1.
        // The listeners read the index back from the clicked component, so one listener body
        // serves every row.
        GameButton3 statusUpBtn[] = new GameButton3[Common.MAX_STATUSTYPE];
        final int KANKAKU = 24;
        for(int i = 0;i < Common.MAX_STATUSTYPE;i++)
        {
        	statusUpBtn[i] = new GameButton3();
        	statusUpBtn[i].setBounds(340,150 + (i * KANKAKU), 200, 24);
        	statusUpBtn[i].setBackground(Color.BLACK);
        	statusUpBtn[i].setForeground(Color.WHITE);
        	statusUpBtn[i].setText(Common.STATUS_NAME[i] + "を強化する");
        	statusUpBtn[i].setBtnID1(i);
        	MyMouseListener btnClick = new MyMouseListener()
        	{
        		public void mouseClicked(MouseEvent e)
        		{
        			// gameData's leader object is changed in place. The status panel's paint reads
        			// the same leader, so the next repaint in Loop shows the change.
        			int id = ((GameButton3)e.getComponent()).getBtnID1();
        			UnitInData meka = gameData.getLeader(0);
        			if(e.getButton() == MouseEvent.BUTTON1)
					{
        				meka.statusUp(id);
					}
					if(e.getButton() == MouseEvent.BUTTON3)
					{
						meka.statusDown(id);
					}
        		}
        		// Takes the gain and cost from the leader's Meka data for this status index. The
        		// text stays until the pointer leaves and mouseExited restores the instructions.
        		public void mouseEntered(MouseEvent e)
        		{
        			int id = ((GameButton3)e.getComponent()).getBtnID1();
        			Meka meka = gameData.getLeaderMeka(0);
        			descLabel.setText(Common.STATUS_NAME[id] + "を" + meka.getStatusup(id) + "ポイント上げます。\n"
        					+ "消費経験値" + meka.getStatusUpCost(id));
        		}
        		public void mouseExited(MouseEvent e)
        		{
        			descLabel.setText("強化する能力を選択してください\n・左クリックで改造\n"
        					+ "・右クリックで施した改造をキャンセル");
        		}
        	};
        	statusUpBtn[i].addMouseListener(btnClick);
        	this.add(statusUpBtn[i]);
        }
        GameButton goBtn = new GameButton()
        {
        	@Override
        	public void click()
        	{
        		goMethod.method();
        	}
        };
        goBtn.setBounds(560, 420, 60, 25);
        goBtn.setText("決定");
        this.add(goBtn);
        GameButton chancelBtn = new GameButton()
        {
        	@Override
        	public void click()
        	{
        		cancelMethod.method();
        	}
        };
        chancelBtn.setBounds(490, 420, 60, 25);
        chancelBtn.setText("戻る");
        this.add(chancelBtn);
        this.add(descLabel);
		this.add(leaderPanel);
		this.add(titleDraw);	
	}
	/**
	 * Free-battle setup for two sides. Each side has one button that cycles who controls it and
	 * one that cycles its army, and both write to gameData at once.
	 */
	private void selectTeam2(final Method goMethod, final Method cancelMethod)
	{
		ArmyManage armyManage = new ArmyManage();
		final GameButton PorCBtn[] = new GameButton[Common.MAX_TEAM];
		final GameButton teamBtn[] = new GameButton[Common.MAX_TEAM];
		// This local MAX_TEAM fixes the loops at two sides, while the arrays are sized by
		// Common.MAX_TEAM.
		final int MAX_TEAM = 2;
		for(int i = 0;i < MAX_TEAM;i++)
		{
			PorCBtn[i] = new GameButton()
			{
				@Override
				public void click()
				{
					// Advances the side's controller value in gameData, then relabels the button
					// from the new value. A value that matches none of the three constants leaves
					// the old text.
					gameData.addPorCOri(getBtnID());
					
					if(gameData.getPorCOri(getBtnID()) == Common.CPU_PLAYER)
					{
						PorCBtn[getBtnID()].setText("プレイヤー");
					}
					else if(gameData.getPorCOri(getBtnID()) == Common.CPU_COMPUTER)
					{
						PorCBtn[getBtnID()].setText("コンピューター");
					}
					else if(gameData.getPorCOri(getBtnID()) == Common.CPU_NO)
					{
						PorCBtn[getBtnID()].setText("不参加");
					}
				}
			};
			// Sets the first label from the value already in gameData, so returning to this screen
			// shows the choices made earlier.
			if(gameData.getPorCOri(i) == Common.CPU_PLAYER)
			{
				PorCBtn[i].setText("プレイヤー");
			}
			else if(gameData.getPorCOri(i) == Common.CPU_COMPUTER)
			{
				PorCBtn[i].setText("コンピューター");
			}
			else if(gameData.getPorCOri(i) == Common.CPU_NO)
			{
				PorCBtn[i].setText("不参加");
			}
			PorCBtn[i].setBtnID(i);
			PorCBtn[i].setBounds(49 + (i * 390),250, 152, 30);
			this.add(PorCBtn[i]);
			
			// Advances the side's army index in gameData and shows the army name for the new
			// value.
			teamBtn[i] = new GameButton()
			{
				@Override
				public void click()
				{
					gameData.addPTeam(getBtnID());
					teamBtn[getBtnID()].setText(armyManage.getArmyName(gameData.getPTeam(getBtnID())));
				}
			};
			teamBtn[i].setText(armyManage.getArmyName(gameData.getPTeam(i)));
			teamBtn[i].setBtnID(i);
			teamBtn[i].setBounds(49 + (i * 390),280, 152, 30);
			this.add(teamBtn[i]);
		}
		TitlePanel titleDraw = new TitlePanel();
		GameLabel jl = new GameLabel();
		jl.setText("使用する軍を選択してください");
		jl.setBounds(200, 5, 240, 45);
		GameButton goBtn = new GameButton()
		{
			@Override
			public void click()
			{
				// Counts the sides not set to non-participating. With two sides, confirming works
				// only when both take part, and otherwise the click does nothing.
				int count = 0;
				for(int i = 0;i < MAX_TEAM;i++)
				{
					if(gameData.getPorCOri(i) != Common.CPU_NO)
						count++;
				}
				if(count >= 2)	goMethod.method();
			}
		};
		goBtn.setBounds(560, 420, 60, 25);
		goBtn.setText("決定");
		this.add(goBtn);
		GameButton chancelBtn = new GameButton()
		{
			@Override
			public void click()
			{
				cancelMethod.method();
			}
		};
		chancelBtn.setBounds(490, 420, 60, 25);
		chancelBtn.setText("戻る");
		this.add(chancelBtn);
		this.add(jl);
		this.add(titleDraw);
	}
	/**
	 * Leader selection for both free-battle sides. For each side it builds the candidate list from
	 * that side's army, gives each side its own arrows and status panel, and on confirm stores one
	 * leader per side.
	 */
	private void selectLeader2(final Method goMethod, final Method cancelMethod)
	{
		selectMeka = new int[Common.MAX_TEAM];
		
		final ArmyManage armyManage = new ArmyManage();
		final MekaManage mekaManage = new MekaManage();
		// Indexed as [candidate][team], so each column is one side's list. dockCount holds each
		// side's last filled index.
		final int dockMeka[][] = new int [Common.MAX_TECH_LEVEL * Army.MAKE_COUNT][Common.MAX_TEAM];
		final int dockCount[] = new int[Common.MAX_TEAM];
		dockCount[0] = 0;
		dockCount[1] = 0;
		for(int teamI = 0;teamI < 2;teamI++)
		{
			int tmpGun = gameData.getPTeam(teamI);
			int count = 0;
			for(int levelI = 0;levelI < Common.MAX_TECH_LEVEL;levelI++)
			{
				for(int i = 0;i < Army.MAKE_COUNT;i++)
				{
					int makeMeka = armyManage.getArmyFactory(tmpGun)[levelI][i];
					// Unlike the stage path, this also skips units whose getInn() is not 0.
					if(makeMeka != 0 && mekaManage.getMeka(makeMeka).getInn() == 0)
					{
						dockMeka[count][teamI] = makeMeka;
						dockCount[teamI] = count;
						count++;
					}
				}
			}
			// Each side starts on its last candidate, matching the single-side screen.
			selectMeka[teamI] = dockCount[teamI];
		}
		
		TitlePanel titleDraw = new TitlePanel();
		GameTextPane descLabel1 = new GameTextPane();
		descLabel1.setText("矢印をクリックして隊長機を選択してください");
		descLabel1.setBounds(200, 5, 240, 45);
		GameTextPane descLabel2 = new GameTextPane()
		{
			@Override
			public void initText(int i)
			{
				if(i == Common.TURN_UNLIMITED)
				{
					setText("制限ターンを選んで下さい\n  無制限");
				}
				else
				{
					setText("制限ターンを選んで下さい\n  " + i);
				}
			}
		};
		descLabel2.initText(gameData.getMaxTurn());
		descLabel2.setFont(new Font("Dialog",Font.PLAIN,13));
		descLabel2.setBounds(70, 365, 137, 67);
		GameLabel descLabel3 = new GameLabel();
		descLabel3.setText("制限ターン選択画面");
		descLabel3.setFont(new Font("Dialog",Font.PLAIN,13));
		descLabel3.setHorizontalAlignment(JLabel.CENTER);  
        descLabel3.setBounds(241, 360, 156, 24); 
        this.add(descLabel3);
		LeaderDraw leaderPanel[] = new LeaderDraw[Common.MAX_TEAM];
        GameButton backBtn[] = new GameButton[Common.MAX_TEAM];
        GameButton nextBtn[] = new GameButton[Common.MAX_TEAM];
        JLabel leaderLbl[] = new JLabel[Common.MAX_TEAM];
        final int KANKAKU = 320;
        for(int teamI = 0;teamI < 2;teamI++)
        {
	        // The arrows for both sides share one click body. btnID holds the side index and
	        // btnID(1) holds that side's last candidate index, and both are set just after the
	        // button is built. There is no description pane to refresh, so only the status panel
	        // changes on the next repaint.
	        backBtn[teamI] = new GameButton()
	        {
	        	@Override
	        	public void click()
	        	{
	        		int dockCount = getBtnID(1);
	        		selectMeka[getBtnID()]--;
	    			if(selectMeka[getBtnID()] < 0)
	    			{
	    				selectMeka[getBtnID()] = dockCount;
	    			}
	        	}
	        };
	        backBtn[teamI].setBounds(35 + (KANKAKU * teamI),62,50,20);
	        backBtn[teamI].setBtnID(teamI);
	        backBtn[teamI].setBtnID(dockCount[teamI], 1);
		    backBtn[teamI].setText("←");
	        this.add(backBtn[teamI]);
	        
	        nextBtn[teamI] = new GameButton()
	        {
	        	@Override
	        	public void click()
	        	{
	        		int dockCount = getBtnID(1);
	        		selectMeka[getBtnID()]++;
	    			if(selectMeka[getBtnID()] > dockCount)
	    			{
	    				selectMeka[getBtnID()] = 0;
	    			}
	        	}
	        };
	    	nextBtn[teamI].setBounds(240 + (KANKAKU * teamI),62,50,20);
	    	nextBtn[teamI].setBtnID(teamI);
	    	nextBtn[teamI].setBtnID(dockCount[teamI], 1);
	    	nextBtn[teamI].setText("→");
	    	this.add(nextBtn[teamI]);
	    	
	    	leaderLbl[teamI] = new JLabel();
	    	leaderLbl[teamI].setBounds(85 + (KANKAKU * teamI),62,155,20);
	    	leaderLbl[teamI].setBackground(Color.BLACK);
		    leaderLbl[teamI].setForeground(Color.WHITE);
		    leaderLbl[teamI].setBorder(new LineBorder(Color.WHITE, 1));
		    leaderLbl[teamI].setText(Common.TEAM_COLOR_STRING[teamI] + "軍隊長機");
		    leaderLbl[teamI].setHorizontalAlignment(JLabel.CENTER);  
		    leaderLbl[teamI].setVisible(true);
		    leaderLbl[teamI].setOpaque(true);  
	    	this.add(leaderLbl[teamI]);
		    
		    // The paint override reads the panel's own team field, set through setTeam just below,
		    // and not the loop variable. Each panel therefore shows its own side's current
		    // candidate.
		    leaderPanel[teamI] = new LeaderDraw()
			{
	        	@Override
	        	public void paint(Graphics g)
	        	{
	        		super.paint(g);
	        		mekaManage.statusDraw(g, 0, 0, dockMeka[selectMeka[team]][team]);
	        	}
	        };
	        leaderPanel[teamI].setTeam(teamI);
	        leaderPanel[teamI].setBounds(35 + (KANKAKU * teamI),81,256,182);
	        leaderPanel[teamI].setForeground(Color.WHITE);
	        leaderPanel[teamI].setOpaque(true);
	        leaderPanel[teamI].setVisible(true);
	        this.add(leaderPanel[teamI]);
        }
		GameButton turnBtn[] = new GameButton[3];
		final int maxTurn = 20;
		for(int i = 0;i < 3;i++)
		{
			turnBtn[i] = new GameButton(String.valueOf(maxTurn + (i * 10)))
			{
				@Override
				public void click()
				{
					gameData.setMaxTurn(getBtnID1());
					descLabel2.initText(gameData.getMaxTurn());
				}
			};
			turnBtn[i].setBtnID1(maxTurn + (i * 10));
			turnBtn[i].setBounds(242 + (i * 51), 387, 50, 25);
			this.add(turnBtn[i]);
		}
		GameButton turnUnlimBtn = new GameButton()
		{
			@Override
			public void click()
			{
				gameData.setMaxTurn(Common.TURN_UNLIMITED);
				descLabel2.initText(gameData.getMaxTurn());
			}
		};
		turnUnlimBtn.setBounds(242, 413, 154, 25);
		turnUnlimBtn.setText("無制限");
		this.add(turnUnlimBtn);
		GameButton chancelBtn = new GameButton()
		{
			@Override
			public void click()
			{
				cancelMethod.method();
			}
		};
		chancelBtn.setBounds(490, 420, 60, 25);
		chancelBtn.setText("戻る");
		this.add(chancelBtn);
		// Builds a leader for each side from its current candidate, with 10 experience and a
		// clearHan of the turn limit minus 10, stores them in slots 0 and 1, and then advances.
		GameButton goBtn = new GameButton()
		{
			@Override
			public void click()
			{
				for(int teamI = 0;teamI < 2;teamI++)
				{
					UnitInData meka = new UnitInData(mekaManage.getMeka(dockMeka[selectMeka[teamI]][teamI]));
					meka.setExp(10);
					meka.setClearHan(gameData.getMaxTurn() - 10);
					gameData.setLeader(meka,teamI);
				}
				goMethod.method();
			}
		};
		goBtn.setBounds(560, 420, 60, 25);
		goBtn.setText("決定");
		this.add(goBtn);
		this.add(descLabel1);
		this.add(descLabel2);
		this.add(titleDraw);
	}
	/**
	 * Upgrade screen for both free-battle leaders. Each side has a labelled status panel and a
	 * column of status buttons that work like the single-side screen. Both columns share one
	 * description pane.
	 */
	private void leaderKyouka2(final Method goMethod, final Method cancelMethod) 
	{
		final MekaManage mekaManage = new MekaManage();
		
		TitlePanel titleDraw = new TitlePanel();
		
		GameTextPane descLabel = new GameTextPane();
		descLabel.setText("強化する能力を選択してください\n・左クリックで改造\n"
				+ "・右クリックで施した改造をキャンセル");
        descLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        descLabel.setBounds(200, 5, 240, 55);
        
        LeaderDraw leaderPanel[] = new LeaderDraw[Common.MAX_TEAM];
        JLabel leaderLbl[] = new JLabel[Common.MAX_TEAM];
        // Indexed as [status][team]. Buttons are placed 320 px apart per side and 20 px apart per
        // status.
        GameButton3 statusUpBtn[][] = new GameButton3[Common.MAX_STATUSTYPE][Common.MAX_TEAM];
        final int KANKAKU = 320;
        final int KANKAKU2 = 20;
        for(int teamI = 0;teamI < 2;teamI++)
        {
	        leaderLbl[teamI] = new JLabel();
	    	leaderLbl[teamI].setBounds(85 + (KANKAKU * teamI),62,155,20);
	    	leaderLbl[teamI].setBackground(Color.BLACK);
		    leaderLbl[teamI].setForeground(Color.WHITE);
		    leaderLbl[teamI].setBorder(new LineBorder(Color.WHITE, 1));
		    leaderLbl[teamI].setText(Common.TEAM_COLOR_STRING[teamI] + "軍隊長機");
		    leaderLbl[teamI].setHorizontalAlignment(JLabel.CENTER);  
		    leaderLbl[teamI].setVisible(true);
		    leaderLbl[teamI].setOpaque(true);  
	    	this.add(leaderLbl[teamI]);
        
	        leaderPanel[teamI] = new LeaderDraw()
			{
	        	@Override
	        	public void paint(Graphics g)
	        	{
	        		super.paint(g);
	        		mekaManage.statusDraw(g, 0, 0,gameData.getLeader(team));
	        	}
	        };
	        leaderPanel[teamI].setTeam(teamI);
	        leaderPanel[teamI].setForeground(Color.WHITE);
	        leaderPanel[teamI].setBounds(35 + (KANKAKU * teamI), 81, 256, 182);
	        leaderPanel[teamI].setOpaque(true);
	        leaderPanel[teamI].setVisible(true);
	        this.add(leaderPanel[teamI]);
	        
	        for(int i = 0;i < Common.MAX_STATUSTYPE;i++)
	        {
	        	statusUpBtn[i][teamI] = new GameButton3();
	        	statusUpBtn[i][teamI].setBounds(63 + (teamI * KANKAKU), 265 + (i * KANKAKU2), 200, 20);
	        	statusUpBtn[i][teamI].setBackground(Color.BLACK);
	        	statusUpBtn[i][teamI].setForeground(Color.WHITE);
	        	statusUpBtn[i][teamI].setText(Common.STATUS_NAME[i] + "を強化する");
	        	// The side index goes in btnID1 and the status index in btnID2. The listener takes
	        	// both from the clicked component, not from the enclosing loop variables.
	        	statusUpBtn[i][teamI].setBtnID1(teamI);
	        	statusUpBtn[i][teamI].setBtnID2(i);
		        MyMouseListener btnClick = new MyMouseListener()
		        	{
		        		public void mouseClicked(MouseEvent e)
		        		{
		        			// These locals hide the loop's teamI and i. The values come from the
		        			// button that received the event.
		        			int teamI = ((GameButton3)e.getComponent()).getBtnID1();
		        			int i = ((GameButton3)e.getComponent()).getBtnID2();
		        			UnitInData meka = gameData.getLeader(teamI);
		        			if(e.getButton() == MouseEvent.BUTTON1)
							{
		        				meka.statusUp(i);
							}
							if(e.getButton() == MouseEvent.BUTTON3)
							{
								meka.statusDown(i);
							}
		        		}
		        		public void mouseEntered(MouseEvent e)
		        		{
		        			int teamI = ((GameButton3)e.getComponent()).getBtnID1();
		        			int i = ((GameButton3)e.getComponent()).getBtnID2();
		        			Meka meka = gameData.getLeaderMeka(teamI);
		        			descLabel.setText(Common.STATUS_NAME[i] + "を" + meka.getStatusup(i) + "ポイント上げます。\n"
		        					+ "消費経験値" + meka.getStatusUpCost(i));
		        		}
		        		public void mouseExited(MouseEvent e)
		        		{
		        			descLabel.setText("強化する能力を選択してください\n・左クリックで改造\n"
		        					+ "・右クリックで施した改造をキャンセル");
		        		}
		        	};
		        statusUpBtn[i][teamI].addMouseListener(btnClick);
	        	this.add(statusUpBtn[i][teamI]);
	        }
		}
        GameButton chancelBtn = new GameButton()
        {
        	@Override
        	public void click()
        	{
        		cancelMethod.method();
        	}
        };
        chancelBtn.setBounds(490, 420, 60, 25);
        chancelBtn.setText("戻る");
        this.add(chancelBtn);
        GameButton goBtn = new GameButton()
        {
        	@Override
        	public void click()
        	{
        		goMethod.method();
        	}
        };
        goBtn.setBounds(560, 420, 60, 25);
        goBtn.setText("決定");
        this.add(goBtn);
        this.add(descLabel);
		this.add(titleDraw);	
	}
	/**
	 * Lets each side raise or lower its starting money and tech level. Values change in gameData
	 * at once, and the number shown under each pair of arrows is read back from gameData after
	 * each change.
	 */
	private void techSelect2(final Method goMethod, final Method cancelMethod)
	{
		TitlePanel titleDraw = new TitlePanel();
		GameTextPane descLabel = new GameTextPane();
		descLabel.setText("技術レベルと所持金を設定してください");
        descLabel.setFont(new Font("Dialog",Font.PLAIN,12));
        descLabel.setBounds(200, 5, 240, 55);
        
        GameLabel	teamLbl[] = new GameLabel[Common.MAX_TEAM];
        GameLabel	possGLbl[] = new GameLabel[Common.MAX_TEAM];
        GameLabel   possGold[] = new GameLabel[Common.MAX_TEAM];
        GameButton3 goldDownBtn[] = new GameButton3[Common.MAX_TEAM];
        GameButton3 goldUpBtn[] = new GameButton3[Common.MAX_TEAM];
        GameLabel 	techLbl[] = new GameLabel[Common.MAX_TEAM];
        final GameLabel 	techLbl2[] = new GameLabel[Common.MAX_TEAM];
        GameButton3 techDownBtn[] = new GameButton3[Common.MAX_TEAM];
        GameButton3 techUpBtn[] = new GameButton3[Common.MAX_TEAM];
        final int KANKAKU = 380;
        for(int teamI = 0;teamI < 2;teamI++)
        {
        	teamLbl[teamI] = new GameLabel();
        	teamLbl[teamI].setBounds(58 + (KANKAKU * teamI), 130, 144, 20);
        	teamLbl[teamI].setText(Common.TEAM_COLOR_STRING[teamI] + "軍");
        	teamLbl[teamI].setHorizontalAlignment(JLabel.CENTER);  
        	this.add(teamLbl[teamI]);
        	
        	possGLbl[teamI] = new GameLabel();
        	possGLbl[teamI].setBounds(58 + (KANKAKU * teamI), 230, 144, 20);
        	possGLbl[teamI].setText("所持金");
        	possGLbl[teamI].setHorizontalAlignment(JLabel.CENTER);  
        	this.add(possGLbl[teamI]);
        	 
        	possGold[teamI] = new GameLabel();
        	possGold[teamI].setBounds(79 + (KANKAKU * teamI), 250, 102, 30);
        	possGold[teamI].setText(String.valueOf(gameData.getGold(teamI)));
        	possGold[teamI].setHorizontalAlignment(JLabel.CENTER); 
        	this.add(possGold[teamI]);
        	
        	goldUpBtn[teamI] = new GameButton3();
        	goldUpBtn[teamI].setBounds(181 + (KANKAKU * teamI), 250, 21, 30);
        	// The side index travels as the action command string and is parsed back in the
        	// handler, so one handler class serves both sides.
        	goldUpBtn[teamI].setActionCommand(String.valueOf(teamI));
        	MyActionAdapter goldUpClick = new MyActionAdapter()
        	{
        		public void actionPerformed(ActionEvent e)
        		{
        			int teamI = Integer.valueOf(e.getActionCommand());
        			// Money changes by 100 per click. Any clamping is left to GameData, and the
        			// label always shows the value it holds afterwards.
        			gameData.addGold(100, teamI);
        			possGold[teamI].setText(String.valueOf(gameData.getGold(teamI)));
        		}
        	};
        	goldUpBtn[teamI].addActionListener(goldUpClick);
        	goldUpBtn[teamI].setText("↑");
        	goldUpBtn[teamI].setFont(new Font("Dialog",Font.PLAIN,12));
        	this.add(goldUpBtn[teamI]);
        	
        	goldDownBtn[teamI] = new GameButton3();
        	goldDownBtn[teamI].setBounds(58 + (KANKAKU * teamI), 250, 21, 30);
        	goldDownBtn[teamI].setActionCommand(String.valueOf(teamI));
        	MyActionAdapter goldDownClick = new MyActionAdapter()
        	{
        		public void actionPerformed(ActionEvent e)
        		{
        			int teamI = Integer.valueOf(e.getActionCommand());
        			gameData.hikuGold(100, teamI);
        			possGold[teamI].setText(String.valueOf(gameData.getGold(teamI)));
        		}
        	};
        	goldDownBtn[teamI].addActionListener(goldDownClick);
        	goldDownBtn[teamI].setText("↓");
        	goldDownBtn[teamI].setFont(new Font("Dialog",Font.PLAIN,12));
        	this.add(goldDownBtn[teamI]);
        	
        	techLbl[teamI] = new GameLabel();
        	techLbl[teamI].setBounds(58 + (KANKAKU * teamI), 300, 144, 20);
        	techLbl[teamI].setText("技術レベル");
        	techLbl[teamI].setHorizontalAlignment(JLabel.CENTER);  
        	this.add(techLbl[teamI]);
        	
        	techLbl2[teamI] = new GameLabel();
        	techLbl2[teamI].setBounds(79 + (KANKAKU * teamI), 320, 102, 30);
        	techLbl2[teamI].setText(String.valueOf(gameData.getTechLv(teamI)));
        	techLbl2[teamI].setHorizontalAlignment(JLabel.CENTER);  
        	this.add(techLbl2[teamI]);
        	
        	techUpBtn[teamI] = new GameButton3();
        	techUpBtn[teamI].setBounds(181 + (KANKAKU * teamI), 320, 21, 30);
        	techUpBtn[teamI].setActionCommand(String.valueOf(teamI));
        	MyActionAdapter techUpClick = new MyActionAdapter()
        	{
        		public void actionPerformed(ActionEvent e)
        		{
        			int teamI = Integer.valueOf(e.getActionCommand());
        			// Tech level changes by 1 per click, and the label is refreshed from gameData
        			// the same way.
        			gameData.addTech(1, teamI);
        			techLbl2[teamI].setText(String.valueOf(gameData.getTechLv(teamI)));
        		}
        	};
        	techUpBtn[teamI].addActionListener(techUpClick);
        	techUpBtn[teamI].setText("↑");
        	techUpBtn[teamI].setFont(new Font("Dialog",Font.PLAIN,12));
        	this.add(techUpBtn[teamI]);
        	
        	techDownBtn[teamI] = new GameButton3();
        	techDownBtn[teamI].setBounds(58 + (KANKAKU * teamI), 320, 21, 30);
        	techDownBtn[teamI].setActionCommand(String.valueOf(teamI));
        	MyActionAdapter techDownClick = new MyActionAdapter()
        	{
        		public void actionPerformed(ActionEvent e)
        		{
        			int teamI = Integer.valueOf(e.getActionCommand());
        			gameData.hikuTech(1, teamI);
        			techLbl2[teamI].setText(String.valueOf(gameData.getTechLv(teamI)));
        		}
        	};
        	techDownBtn[teamI].addActionListener(techDownClick);
        	techDownBtn[teamI].setText("↓");
        	techDownBtn[teamI].setFont(new Font("Dialog",Font.PLAIN,12));
        	this.add(techDownBtn[teamI]);
        }
        GameButton chancelBtn = new GameButton("戻る")
        {
        	@Override
        	public void click()
        	{
        		cancelMethod.method();
        	}
        };
        chancelBtn.setBounds(490, 420, 60, 25);
        this.add(chancelBtn);
        GameButton goBtn = new GameButton("決定")
        {
        	@Override
        	public void click()
        	{
        		goMethod.method();
        	}
        };
        goBtn.setBounds(560, 420, 60, 25);
        this.add(goBtn);
        this.add(descLabel);
		this.add(titleDraw);
	}
	
	/**
	 * Shows the world map with a small 14×14 button at each stage's map position. Only stages
	 * flagged for the world map get a button, and choosing one stores the stage and ends setup.
	 */
	@SuppressWarnings("serial")
	private void stageSelect(final Method goMethod, final Method cancelMethod)
	{
		final GameTextPane descLabel = new GameTextPane();
		
		TitlePanel titleDraw = new TitlePanel();
		// The background panel shows the world map image at full window size, and the stage
		// buttons sit on top of it.
		titleDraw.setImg(Common.BMP_WORLDMAP);
		titleDraw.setImgSize(640, 480);
		descLabel.setText("対戦するステージを選択してください");
		descLabel.setFont(new Font("Dialog",Font.PLAIN,12));
		descLabel.setBounds(200, 5, 240, 55);
		this.add(descLabel);
		final StageManage stageManage = new StageManage(gameData);
		// Sized for every stage and indexed by stage number. Entries for stages not on the world
		// map stay null and are never read, because only created buttons get listeners.
		final GameButton3 fieldStage[] = new GameButton3[Common.getMaxStage()];
		for(int i = 0;i < Common.getMaxStage();i++)
		{
			if(stageManage.getStage(i).isWorldMapFlag() == true)
			{
				fieldStage[i] = new GameButton3();
				fieldStage[i].setBounds(stageManage.getStage(i).getFieldX(),
										stageManage.getStage(i).getFieldY(),
										14,14);
				fieldStage[i].setBtnID1(i);
				MyMouseListener btnClick = new MyMouseListener()
				{
	        		// The stage number comes from the clicked button's btnID1. It is stored in
	        		// gameData before go2Method ends the loop.
	        		public void mouseClicked(MouseEvent e)
	        		{
	        			int stageNo = ((GameButton3)e.getComponent()).getBtnID1();
	        			gameData.setStage(stageNo);
	        			goMethod.method();
	        		}
	        		public void mouseEntered(MouseEvent e)
	        		{
	        			int stageNo = ((GameButton3)e.getComponent()).getBtnID1();
	        			// The hovered marker turns blue and shows the stage description. On exit
	        			// it turns black again and the instruction text returns.
	        			fieldStage[stageNo].setBackground(Color.BLUE);
	        			descLabel.setText(stageManage.getStage(stageNo).getDescription());
	        		}
	        		public void mouseExited(MouseEvent e)
	        		{
	        			int stageNo = ((GameButton3)e.getComponent()).getBtnID1();
	        			fieldStage[stageNo].setBackground(Color.BLACK);
	        			descLabel.setText("対戦するステージを選択してください");
	        		}
	        	};
	        	fieldStage[i].addMouseListener(btnClick);
	        	this.add(fieldStage[i]);
			}
		}
		GameButton chancelBtn = new GameButton("戻る")
        {
        	@Override
        	public void click()
        	{
        		cancelMethod.method();
        	}
        };
        chancelBtn.setBounds(490, 420, 60, 25);
        this.add(chancelBtn);
        // Added last so the map image is painted below the stage markers and buttons.
        this.add(titleDraw);
	}
	
	/**
	 * A bordered black panel for leader stats. Callers override paint to draw a unit on top, and
	 * the two-side screens tell each panel which team to show.
	 */
	@SuppressWarnings("serial")
	class LeaderDraw extends JPanel
	{
		/**
		 * The team index read by the paint overrides in the two-side screens. It stays 0 unless
		 * setTeam is called.
		 */
		int team;
		public LeaderDraw()
		{
			setBorder(new LineBorder(Color.WHITE, 1));
			setBackground(Color.BLACK);
		}
		public void setTeam(int _team)
		{
			team = _team;
		}
	}
}
