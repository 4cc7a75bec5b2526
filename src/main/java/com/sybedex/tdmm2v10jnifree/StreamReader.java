package com.sybedex.tdmm2v10jnifree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Print out the contents of an input stream to a result string
 *
 */
public class StreamReader implements Runnable {

    private static final String TAG = StreamReader.class.getSimpleName();

    /** The input stream to read from */
    private BufferedReader stream;

    /** Debug option for logging. When enabled, writes to the debug log */
    private boolean logStream;

    /** If not null, print the contents of the stream to this StringBuilder */
    private StringBuilder inResult;

    /** The thread that reads the stream */
    private Thread thread;

    /**
     * Set up the stream reader (std out)
     *
     * @param inputStream the input stream that should be printed
     */
    public StreamReader(InputStream inputStream) {
        this(inputStream, null, false);
    }

    /**
     * Set up the stream reader
     *
     * @param inputStream the input stream that should be printed
     * @param inResult an optional stringBuilder to save the input stream to
     * @param logStream enable/disable stream logging to the debug log
     */
    public StreamReader(InputStream inputStream, StringBuilder inResult, boolean logStream) {
        // Decodes the stream with the platform default charset.
        stream = new BufferedReader(new InputStreamReader(inputStream));
        this.inResult = inResult;
        this.logStream = logStream;

        // Reading starts on a new thread as soon as the object is constructed. All fields are set
        // before the thread starts.
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Waits until the thread has read the stream to its end.
     */
    public void join() throws InterruptedException {
        thread.join();
    }

    /**
     * The thread that reads the input stream.
     */
    public void run() {
        String line = null;
        try {
            while ((line = stream.readLine()) != null) {
                if (inResult != null) {
                    // readLine strips line terminators, so '\n' is re-added after every line,
                    // including the last. The builder is filled from the reader thread, so read it
                    // only after the stream ends.
                    inResult.append(line);
                    inResult.append('\n');
                }
                if (logStream) {
                	BDebug.log(line);
                }
            }
        } catch (IOException e) {
        	// An IOException ends reading, and lines already appended are kept.
        	BDebug.log("Failed to read input stream");
        }
    }

}
