/*
 * Captures microphone PCM audio and passes it in timed chunks to a MediaEncoder. The constructor
 * probes for a working AudioRecord setup. start then launches a thread that reads 4096-byte chunks
 * into a ring of slots, while a Timer sends the next filled slot to the encoder as stream 1 every
 * 20 ms. The two threads share the ring through each slot's volatile valid flag: the reader fills
 * only empty slots and the writer sends only filled ones, both in the same order. setEncoder must
 * be called before start. Helpers that put a WAV header in front of a PCM file are also here.
 */
package com.jalnotor.wlsdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MediaAudio {
	/********************** 类说明 *******************
	/* MediaAudio是对音频录制的封装。 
	/* 内部维护了一个AudioRecord对象，用于音频录制
	/*********************************************/
	
	public class DataItem {
		/**
		 * Volatile so the timer thread sees a slot filled by the record thread, together with the
		 * data, size and utcMs written before the flag.
		 */
		public volatile boolean valid = false;
		public int size = 0;
		public long utcMs = 0;
		/**
		 * Each slot owns a fixed 4096-byte buffer that is reused on every fill; size records how
		 * many bytes the last read returned.
		 */
		public byte[] data = new byte[DataCircle.BYTES]; 
	}
	
	/**
	 * Ring of fixed slots shared by the record thread, which calls read, and the timer thread,
	 * which calls write. Each index is moved by only one of the two threads.
	 */
	public class DataCircle {
		public static final int BYTES = 4096;
		
		/**
		 * At 44100 Hz, stereo and 16 bits, 176400 bytes per second fill about 43 slots per second,
		 * so a full ring holds roughly 21 seconds of audio.
		 */
		private final static int CIRCLE_COUNT = 900;	// 900 * 4096 = 3600K 内存数据圈
		public int indexRead = 0;	// 读下标
		public int indexWrite = 0;	// 写下标
		public ArrayList<DataItem> datas = null;
		private byte[] spare = new byte[BYTES];	// 槽位未发送时的丢弃缓冲
		
		public DataCircle () {
			datas = new ArrayList<DataItem>();
			for (int i = 0; i < CIRCLE_COUNT; ++ i) {
				datas.add(new DataItem());
			}
		}
		
		/**
		 * Runs on the timer thread and sends at most one slot per call. With a 20 ms period, that
		 * caps the drain at 50 slots, or 204800 bytes, per second.
		 */
		public void write () {
			if (datas.get(indexWrite).valid) {
				mEncoder.putData(1, datas.get(indexWrite).utcMs, datas.get(indexWrite).data, datas.get(indexWrite).size);
				datas.get(indexWrite).valid = false;
				// The writer chases the reader; the reader does not refill a slot until it is sent.
				indexWrite = (indexWrite +1) % CIRCLE_COUNT;
			}
		}
		
		public void read () {
			if (datas.get(indexRead).valid) {
				// The slot is not sent yet; this read is dropped instead of overwriting it.
				mAudioRecord.read(spare, 0, BYTES);
				return;
			}
			datas.get(indexRead).size = mAudioRecord.read(datas.get(indexRead).data, 0, BYTES);
			// A result of -3 is AudioRecord.ERROR_INVALID_OPERATION. The slot then stays empty,
			// and the same index is tried again on the next pass.
			if (-3 != datas.get(indexRead).size) {
				// The timestamp and size are set before valid, which publishes them to the timer
				// thread.
				datas.get(indexRead).utcMs = System.currentTimeMillis();
				datas.get(indexRead).valid = true;
				indexRead = (indexRead +1) % CIRCLE_COUNT;
			}
		}
	}
	
	/**
	 * These settings are static, so the rate and format found by findAudioRecord are shared by
	 * every MediaAudio instance.
	 */
	public static int mSampleRateInHz = 44100;// 采样率
	private static int mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;// 音频通道
	private static int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT; // 音频格式
	private AudioRecord mAudioRecord;
	private int mAudioSource = MediaRecorder.AudioSource.MIC;	// 录音源为麦克风
	/**
	 * Replaced by the minimum buffer size of the chosen setup. It is used only to size the copy
	 * buffer when writing a WAV file.
	 */
	private int mBufferSizeInBytes = 2048;	// 录音最小buffer大小
	private boolean mIsRecord = false;	// 录音标识
	private MediaEncoder mEncoder;
	private DataCircle mDataCircle = null;
	private Timer mTimer = null;
	private Thread mRecodeThread;
	
	public MediaAudio(){
		initAudioRecoder();
	}
	
	public void setEncoder (MediaEncoder encoder) {
		mEncoder = encoder;
	}
	
	public int getChannelConfig () {
		// Returns a channel count of 2 or 1, not the AudioFormat constant.
		return (mChannelConfig == AudioFormat.CHANNEL_IN_STEREO) ? 2 : 1;
	}
	
	public boolean is16bit () {
		return (mAudioFormat == AudioFormat.ENCODING_PCM_16BIT);
	}
	
	public int getSampleRateInHz () {
		return mSampleRateInHz;
	}
	
	public void start(){
		startAudioRecoder();
	}
        
	public void stop(){
		// Clearing the flag first ends the record loop, and cancelling the timer stops further
		// sends. join then waits up to one second before the recorder is stopped.
		mIsRecord = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
		}
		try {
			mRecodeThread.join(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (mAudioRecord != null) {
			mAudioRecord.stop();
		}
	}
        
	public void release(){
		if (mAudioRecord != null) {
			mAudioRecord.release();
			mAudioRecord = null;
		}
	}
	
	private void initAudioRecoder() {
		mAudioRecord = findAudioRecord();
	}
	
	/**
	 * Tries 44100, 22050, 11025 and 8000 Hz, each with 16 then 8 bits and stereo then mono, which
	 * is 16 setups in that order. It keeps the first AudioRecord that reaches STATE_INITIALIZED,
	 * and the chosen values overwrite the shared settings. If no setup works it returns null, and
	 * start then does nothing.
	 */
	public AudioRecord findAudioRecord() {
	    int samplingRates[] = new int[] { 44100, 22050, 11025, 8000 };
	    for (int rate : samplingRates) {
	        for (short audioFormat : new short[] { AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT }) {
	            for (short channelConfig : new short[] { AudioFormat.CHANNEL_IN_STEREO, AudioFormat.CHANNEL_IN_MONO } ) {
	                try {
	                    Log.i("MediaAudio", "initAudioRecoder try. rate "+ rate + "Hz, bits: " + audioFormat + ", channel: " + channelConfig);
	                    int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);
	                    // An unsupported setup reports ERROR_BAD_VALUE and is skipped without
	                    // creating a recorder.
	                    if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
	                        // check if we can instantiate and have a success
	                        AudioRecord recoder = new AudioRecord(mAudioSource, rate, channelConfig, audioFormat, bufferSize);
	                        if (recoder.getState() == AudioRecord.STATE_INITIALIZED) {
	                        	mBufferSizeInBytes = bufferSize;
	                        	mSampleRateInHz = rate;
	                        	mChannelConfig = channelConfig;
	                        	mAudioFormat = audioFormat;
	                            Log.i("MediaAudio", "initAudioRecoder success. rate "+ rate + "Hz, bits: " + audioFormat + ", channel: " + channelConfig + ", buffersize = " + bufferSize + ", audioFormat = " + audioFormat);
	                            return recoder;
	                        }
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }
	    return null;
	}
	
	private void startAudioRecoder() {
		// Calling start while already recording does nothing.
		if (mIsRecord)
			return;
		if (mAudioRecord == null) {
			Log.e("MediaAudio", "startAudioRecoder, null == mAudioRecord");
			return;
		} else {
			Log.i("MediaAudio", "startAudioRecoder, state = "+ mAudioRecord.getState());
			if (AudioRecord.STATE_INITIALIZED == mAudioRecord.getState()) {
				mDataCircle = new DataCircle();
				mTimer = new Timer();
				// The first send runs at once, then every 20 ms on the Timer's own thread.
				mTimer.schedule(new MyTimerTask(), new Date(System.currentTimeMillis()), 20);
			} else {
				// A recorder that is not initialized is dropped, so later start calls take the
				// null branch and log it.
				mAudioRecord = null;
				return;
			}
		}

		// The flag is set before the thread starts, so its while loop does not exit at once.
		mIsRecord = true;
		mAudioRecord.startRecording();
		mRecodeThread = new Thread(recodeRunnable);
		mRecodeThread.start();
	}
	
	// 以下为编码的一般写法：将pcm文件加上wav文件头另存
	private void copyWaveFile(String inFilename, String outFilename) {
		FileInputStream in = null;
		FileOutputStream out = null;
		long totalAudioLen = 0;
		// The RIFF size counts the 44-byte header minus its first 8 bytes, hence audio length plus
		// 36.
		long totalDataLen = totalAudioLen + 36;
		long longSampleRate = mSampleRateInHz;
		// Bytes per second for 16-bit samples, e.g. 44100 * 16 * 2 / 8 = 176400 for stereo.
		long byteRate = mSampleRateInHz * 16 * getChannelConfig() / 8;
		byte[] data = new byte[mBufferSizeInBytes];
		int length;
		try {
			in = new FileInputStream(inFilename);
			out = new FileOutputStream(outFilename);
			// The audio length is the whole input file size, read before any copying.
			totalAudioLen = in.getChannel().size();
			totalDataLen = totalAudioLen + 36;

			/**
			 * 加入wav文件头
			 */

			WriteWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate,
					getChannelConfig(), byteRate);

			while ((length = in.read(data)) != -1) {
				out.write(data, 0, length);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 这里提供一个头信息。插入这些信息就可以得到可以播放的文件。
	 */
	private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen,
			long totalDataLen, long longSampleRate, int channels, long byteRate)
			throws IOException {
		// Multi-byte fields are written little-endian, lowest byte first. A byte rate of 176400,
		// which is 0x02B110, is stored as 0x10, 0xB1, 0x02, 0x00.
		byte[] header = new byte[44];
		header[0] = 'R'; // RIFF
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		header[4] = (byte) (totalDataLen & 0xff);// 数据大小
		header[5] = (byte) ((totalDataLen >> 8) & 0xff);
		header[6] = (byte) ((totalDataLen >> 16) & 0xff);
		header[7] = (byte) ((totalDataLen >> 24) & 0xff);
		header[8] = 'W';// WAVE
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		// 'fmt ' chunk
		header[12] = 'f';// 'fmt '
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';
		// 4 bytes: size of 'fmt ' chunk
		header[16] = 16; // 4 bytes: size of 'fmt ' chunk
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		// format = 1
		header[20] = 1;
		header[21] = 0;
		header[22] = (byte) channels;
		header[23] = 0;
		// 采样率 每个通道的播放速度
		header[24] = (byte) (longSampleRate & 0xff);
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		// 音频数据传送速率,采样率*通道数*采样深度/8
		header[28] = (byte) (byteRate & 0xff);
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		// 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数
		header[32] = (byte) (2 * 2);
		header[33] = 0;
		// 每个样本的数据位数
		header[34] = 16;
		header[35] = 0;
		// Data chunk
		header[36] = 'd';// data
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		header[40] = (byte) (totalAudioLen & 0xff);
		header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
		out.write(header, 0, 44);
	}

	/**
	 * 这里开启一个线程边录音边保存数据为pcm格式
	 */
	private Runnable recodeRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Loops until stop clears the flag, and each pass reads one chunk from the
				// recorder.
				while (mIsRecord) {
					mDataCircle.read();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private class MyTimerTask extends TimerTask {
		public void run() {
			mDataCircle.write();
		}
	}
}
