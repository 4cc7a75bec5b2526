package com.sybedex.tdmm2v10jnifree;

import java.io.IOException;

/**
 * This is a utility class for executing a native Linux program.
 */
public class ProcessUtil
{
  
    /**
     * This executes the given command and waits for it to finish and for its output
     * to be read. Both streams are drained; if a builder is given, standard output is
     * collected into it.
     * @param command
     * @param builder receives the standard output, or null
     * @return The exit value of the process, or -1 if it could not be started.
     */
    public static int execute (String command, StringBuilder builder)
    {
      Process process = null;
      try
      {
          // exec(String) splits the command on whitespace, so no single argument can contain a
          // space.
          process = Runtime.getRuntime().exec (command);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return -1;
      }
      
      StreamReader output;
      if (builder != null)
      {
    	output = new StreamReader (process.getInputStream (), builder, true);
    	new StreamReader (process.getErrorStream (), null, true);  
      }
      else
      {
    	output = new StreamReader (process.getInputStream ());
    	new StreamReader (process.getErrorStream ());
      }
      
      // Stays -1 if the wait is interrupted, the same value returned when the process cannot
      // start.
      int exitValue = -1;
      try
      {
    	  output.join();
    	  exitValue = process.waitFor();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }

      return exitValue;
    }
}
