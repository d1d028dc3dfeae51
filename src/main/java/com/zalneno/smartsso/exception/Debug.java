/*
 * Writes diagnostic messages. print(Object) goes to standard output, while the other print methods
 * temporarily point System.err at an append-mode log file, write a timestamped message and stack
 * trace, then put the saved System.err back. The log path is chosen once at class load: the
 * drive-letter default is replaced by a /home path when os.name does not contain "Windows".
 * openErrLogFile and closeErrLogFile share the static stream fields and must bracket each write.
 * The printErr variants that prefix a class name need setLogFile to have been called first.
 */
package com.zalneno.smartsso.exception;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Debug {
    private static final boolean isDebug = false;
    private static final boolean isLog = true;
    private static final boolean printStackTrace = true;

    private static String logFile = "c:/smartsso.log";
    /**
     * Stream opened by openErrLogFile and closed by closeErrLogFile; the static block does not set
     * it, because it uses its own local variable.
     */
    private static FileOutputStream errors = null;

    public static final SimpleDateFormat dformatter =
        new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]  ");

    /**
     * Set by setLogFile; only its class name is used, as the message prefix.
     */
    public static Object object = null;

    private static final String msgPrefix = " -- Error: ";
    private static final String sourcePrefix = "From: ";
    private static final String sysMsgPrefix = "Error Message: ";
    private static final String stackTracePrefix = "StackTrace Information: ";


    private static PrintStream stderr = null;
    // The JVM's own System.err, put back once the log file is written.
    private static final PrintStream systemErr = System.err;

    static {
        try {
            String osName = System.getProperty("os.name");
            if (osName.indexOf("Windows") == -1){
                logFile = "/home/smartsso.log";
            }

            // Opens and immediately closes the file in append mode, which creates it if absent and
            // shows at load time whether it can be opened; nothing is logged here.
            FileOutputStream errors = new FileOutputStream(logFile, true);
            stderr = new PrintStream(errors);
            System.out.println("/~~~System Information :Open "+ logFile +" File to write System Information.~~~/");
            stderr.close();
            errors.close();
            System.setErr(systemErr);
        }
        catch (Exception ex) {
            // Any failure, including a missing os.name property, still lets the class load; later
            // opens try the same path again.
            System.err.println("/==System Error: Unable to Open/Close LogFile --portal.log.==/");
        }
    }

    public static void throwException(String msg) throws Exception{
        // Always throws; the caller receives a plain Exception carrying msg.
        throw new Exception(msg);
    }

    public static final void print(Object obj) {

        System.out.println("/~~~~~Print Info~~~~~/->" + obj);
    }

    public static final void print(String msg, Object obj) {

        // Redirection must come first, since the following println calls go to whatever System.err
        // is at that moment.
        openErrLogFile();
        System.err.println("Time:" + dformatter.format(new Date()));
        System.err.println("/~~~~" + msg + "~~~~/->" + obj); // print Message
        closeErrLogFile();
    }

    /**
     * Only records the object whose class name prefixes printErr output; the file path stays as
     * chosen at class load.
     */
    public static void setLogFile(Object obj){
        object = obj;
    }

    public static final void printErr(String msgErr, Throwable thrown) {
        try{
                // Without setLogFile this throws before the file is opened, and the catch below
                // reports to standard output, so nothing reaches the log.
                if(object == null) throw new Exception ("/~~~Please setting your Class LogFile,than try again.");

                openErrLogFile();
                System.err.println(dformatter.format(new Date()) + (object.getClass().getName() + msgPrefix + msgErr));

                if (printStackTrace) {
                    System.err.print(stackTracePrefix);
                    // printStackTrace writes to System.err, which is still redirected, so the
                    // trace lands in the log file after the prefix.
                    thrown.printStackTrace();
                    System.err.println();
                }
                closeErrLogFile();
        } catch (Exception e){

            System.out.println("/~~~Debug printErr Exception~~~/"+ e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Takes the caller's title in place of a class name, so it works without setLogFile. Each
     * entry spans three lines joined with \r\n: the message, its source, and the throwable's own
     * message.
     */
    public static final void printErr(String strTitle, String userMsg, String errSource,
                                Throwable thrown)
    {
        openErrLogFile();
        System.err.println(dformatter.format(new Date()) +
                               strTitle + msgPrefix + userMsg + "\r\n" +
                               sourcePrefix + errSource + "\r\n" +
                               sysMsgPrefix + thrown.getMessage());

        if (printStackTrace) {
            System.err.print(stackTracePrefix);
            thrown.printStackTrace();
            System.err.println();
        }
        closeErrLogFile();

    }

    public static final void printErr(String userMsg, String errSource,
                                Throwable thrown) {
        openErrLogFile();
        // object.getClass() is read without a null check, so setLogFile must have been called with
        // a non-null object first.
        System.err.println(dformatter.format(new Date()) +
                           (object.getClass().getName() + msgPrefix +
                            userMsg + "\r\n" + sourcePrefix + errSource +
                            "\r\n" +
                            sysMsgPrefix + thrown.getMessage()));

        if (printStackTrace) {
            System.err.print(stackTracePrefix);
            thrown.printStackTrace();
            System.err.println();
        }
        closeErrLogFile();
    }

    /**
     * If opening fails, System.err keeps pointing at the previous stream, and the following writes
     * go there instead of to the file.
     */
    private static void openErrLogFile() {
        try {
            errors = new FileOutputStream(logFile, true);
            stderr = new PrintStream(errors);
            System.out.println("/~~System Warning : An error occured Open LogFile [ "+ logFile + " ] to see more information.~~/");
            System.setErr(stderr);
        }
        catch (Exception ex) {
            System.err.println("/==System Error: Unable to open LogFile --" + logFile + ".==/");
        }
    }

    private static void closeErrLogFile() {
        // Restoring System.err before closing sends the close-failure message below to the
        // original stream rather than to the closed log.
        System.setErr(systemErr);
        if (stderr != null) {
            stderr.close();
        }

        if (errors != null) {
            try {
                errors.close();
            }
            catch (IOException ex) {
                System.err.println("/==System Error: Unable to Close LogFile " + logFile + ".==/");
            }
        }
    }


}
