/*
 * Plays background music from the music folder in one of two ways, chosen by file extension. .mid
 * goes through the Java Sound sequencer, which repeats by loop count. .mp3 and .ogg go through
 * BasicPlayer, which repeats by reopening the file when playback ends. Each play path first calls
 * stop, which halts an open sequencer and a playing BasicPlayer. Volume is a gain from 0 to 1 that
 * is applied to BasicPlayer only, on each start and on each change.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

import javazoom.jlgui.basicplayer.BasicController;
import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;
import javazoom.jlgui.basicplayer.BasicPlayerException;
import javazoom.jlgui.basicplayer.BasicPlayerListener;

/**
 * 音楽再生クラス
 */
public class Music
{
	/**
	 * Stays null if MidiSystem has no sequencer, and then .mid files play nothing.
	 */
	Sequencer sequencer;
	Sequence sequence;
	/**
	 * Kept so that the next stop or end can close the stream of the current MIDI file.
	 */
	InputStream inStream;
	/** フィードストリーム用 */
	BasicPlayer bp;         
	/**
	 * Gain from 0.0 to 1.0, starting at 0.5; upVolume and downVolume keep it in that range.
	 */
	double Volume;    
	
	public Music()
	{
		bp = new BasicPlayer();
		Volume = 0.5;
		try {
			sequencer = MidiSystem.getSequencer();
			sequencer.open();
		} catch (MidiUnavailableException e) {
			// MidiPlayer使用不可
		}
	}
    /**
     * 再生（ループ）
     * @param  fileName 再生ファイル名（data/mid/ファイル名）
     */
	public void play(String fileName)
	{
		// The extension is the text after the last dot and is matched case-sensitively, so
		// "a.MID", a name with no dot or any other extension plays nothing.
		String[] parts = fileName.split("\\.");
        if ( parts[parts.length-1].equals("mid")== true && sequencer != null )
        {
        	// -1 loops the MIDI sequence without end.
        	sequencer.setLoopCount(-1);
        	normalPlay(Common.FOLDER_MID + "/" + fileName);
        }
        else if ( parts[parts.length-1].equals("mp3")== true || parts[parts.length-1].equals("ogg")== true )
        {
        	feedPlay(Common.FOLDER_MID + "/" + fileName);
        }
	}
	/**
     * 再生（回数指定）
	 * @param fileName 再生ファイル名（data/mid/ファイル名）
	 * @param count 繰り返し回数
	 */
	public void play(String fileName, int count)
	{
		String[] parts = fileName.split("\\.");
        if ( parts[parts.length-1].equals("mid")== true && sequencer != null )
        {
        	// count applies only to MIDI; mp3 and ogg still repeat through feedPlay's listener.
        	sequencer.setLoopCount(count);
        	normalPlay(Common.FOLDER_MID + "/" + fileName);
        }
        else if ( parts[parts.length-1].equals("mp3")== true || parts[parts.length-1].equals("ogg")== true )
        {
        	feedPlay(Common.FOLDER_MID + "/" + fileName);
        }
	}
    
	// 通常のMidi再生、mid限定
    public void normalPlay(final String fileName) 
    {
    	stop();
    	try {
        	inStream = new FileInputStream(new File(new File(".").getAbsoluteFile().getParent() + "/" + fileName));
            sequence = MidiSystem.getSequence(inStream);
            sequencer.setSequence(sequence);
        } catch (InvalidMidiDataException | IOException e) {
        	return;	// 読めない曲は再生しない（前の曲も鳴らさない）
        }
        // Rewinds to the start, so a reloaded or repeated file begins from its first tick.
        sequencer.setTickPosition(0L);
        
        sequencer.start();

    }
    
    
    /** mp3or oggフィードストリーム再生 */
    public void feedPlay(final String fileName) 
    {
    	
    	stop();
    	// Any BasicPlayerException during setup is swallowed, so a missing or unreadable file
    	// leaves nothing playing.
    	try
        {
    		bp.getListeners().clear();	// 前の曲を最初から再生し直すリスナーを外す
    		// The listener captures fileName, so each end of media reopens this same file; Volume
    		// is read at that moment, so later volume changes carry into the next repeat.
    		bp.addBasicPlayerListener(new BasicPlayerListener(){
    			@Override
    			public void  	opened(Object stream, java.util.Map properties){}
    			@Override
    			public void  	progress(int bytesread, long microseconds, byte[] pcmdata, java.util.Map properties){}
    			@Override
    			public void  	setController(BasicController controller){}
    			@Override
    			public void  	stateUpdated(BasicPlayerEvent event){
    			    // 再生終了時に最初から再生し直す
    			    if(event.getCode()==BasicPlayerEvent.EOM){
    			    	try {
    			    		bp.open(new File(new File(".").getAbsoluteFile().getParent() + "/" + fileName));
    			    		bp.play();
    					    bp.setGain(Volume);
    	        		} catch (BasicPlayerException e) {
    	        		
    	        		}
    			    } 
    			}
    		});
    		
    		bp.open(new File(new File(".").getAbsoluteFile().getParent() + "/" + fileName));
    		bp.play();
            bp.setGain(Volume);
    		
        } catch (BasicPlayerException e)
        {
        }
    }
    
    /** 中断 */
    public void stop()
    {
    	// isOpen skips the sequencer when open failed in the constructor or after end has closed
    	// it.
    	if ( sequencer != null && sequencer.isOpen())
        {
            sequencer.stop();
            sequence = null;
            if ( inStream != null )
            {
            	try {
            		inStream.close();
            		inStream = null;
            	} catch (IOException e) {
            		e.printStackTrace();
            	}
            }
        }
    	// Only a PLAYING player is stopped; other states are left as they are.
    	if ( bp != null && bp.getStatus() == BasicPlayer.PLAYING )
    	{
    		try {
				bp.stop();
			} catch (BasicPlayerException e)
			{
			}
    	}
    }
    /** 音声機器の破棄 */
    public void end()
    {
    	if ( sequencer != null && sequencer.isOpen())
        {
            sequencer.stop();
            // After close, isOpen is false, so later stop calls skip the sequencer.
            sequencer.close();
            if ( inStream != null )
            {
            	try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
    	if ( bp != null && bp.getStatus() == BasicPlayer.PLAYING)
    	{
    		try {
				bp.stop();
			} catch (BasicPlayerException e)
			{
			}
    	}
    }
    /** 音量を上げる */
    public void upVolume(double _d)
    {
    	Volume += _d;
		// Clamped at 1.0, so 0.8 plus 0.3 gives 1.0, not 1.1.
		if ( Volume > 1.0 ) Volume = 1.0;
		try {
			// Changes only BasicPlayer's gain; MIDI output is not affected.
			bp.setGain(Volume);
		} catch (BasicPlayerException e) {
		}
    }
    /** 音量を下げる */
    public void downVolume(double _d)
    {
    	Volume -= _d;
		// Clamped at 0, so repeated decreases cannot make the gain negative.
		if ( Volume < 0 ) Volume = 0;
		try {
			bp.setGain(Volume);
		} catch (BasicPlayerException e) {
		}
    }
}
