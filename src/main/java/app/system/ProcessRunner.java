package app.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a command identified by a {@link CommandSource} and returns the output.
 */
public class ProcessRunner {

    /**
     * Launches a process corresponding to the given line arguments. Waits until the process has ended and returns the
     * captured output if the process exited with a non-zero code.
     *
     * @param commandSource
     *            the source of the line arguments of the process.
     * @return the captured output of the process, or {@code null} if it exited with code zero or the wait was
     *         interrupted.
     */
    public String runCommand(CommandSource commandSource) throws IOException {
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(commandSource.getCommandSource().getArguments());
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();
            StringBuilder outputBuffer = new StringBuilder();
            BufferedReader inputStream =
                new BufferedReader(new InputStreamReader(process.getInputStream()));
            boolean streamEnded = false;
            while (!streamEnded) {
                String outputLine = inputStream.readLine();
                if (outputLine == null) {
                    streamEnded = true;
                } else {
                    outputBuffer.append(outputLine);
                }
            }
            if (process.waitFor() != 0) {
                return outputBuffer.toString();
            }
        } catch (InterruptedException ex) {
            return null;
        }
        return null;
    }
}
