/*
 * Runs commands through a shell process, sh or su, by writing each command as a line to its
 * standard input and then sending exit. After that it collects the output and the exit code.
 * Stdout is read fully before stderr, then the exit status is awaited, and the process is
 * destroyed in every case. The result code stays -1 for empty input and on any I/O error or
 * interruption.
 */
package com.ralvalor.safekeyservice.forlog.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 执行shell命令：命令依次写入 sh（或 su）的标准输入，等待其结束。
 */
public class ShellUtils {

    private static final String COMMAND_SU = "su";
    private static final String COMMAND_SH = "sh";
    private static final String COMMAND_EXIT = "exit\n";
    private static final String COMMAND_LINE_END = "\n";

    private ShellUtils() {
    }

    public static CommandResult execCommand(List<String> commands, boolean isRoot) {
        int result = -1;
        // With null or empty input no process starts, and both messages stay null instead of
        // empty.
        if (commands == null || commands.isEmpty()) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            // When isRoot is true, su is started, so commands run with whatever rights su grants.
            process = Runtime.getRuntime().exec(isRoot ? COMMAND_SU : COMMAND_SH);
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so a list that holds only nulls still just sends exit.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                // The shell runs a command only once its line ends, so the newline is required.
                os.writeBytes(COMMAND_LINE_END);
                os.flush();
            }
            // Without exit the shell would keep waiting for input, the reads below would never see
            // end of stream, and waitFor would block.
            os.writeBytes(COMMAND_EXIT);
            os.flush();
            // readLine drops line breaks, so output lines are joined with no separator; "a\nb"
            // becomes "ab".
            readAll(new BufferedReader(new InputStreamReader(process.getInputStream())), successMsg);
            readAll(new BufferedReader(new InputStreamReader(process.getErrorStream())), errorMsg);
            result = process.waitFor();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see the interruption. In that
            // case result stays -1.
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg.toString(), errorMsg.toString());
    }

    private static void readAll(BufferedReader reader, StringBuilder out) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }
        reader.close();
    }

    /**
     * The exit code, or -1 when the command did not run to completion, plus the concatenated
     * stdout and stderr text.
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
