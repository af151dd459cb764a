/*
 * Rewrites a Mascot dat file so that each matched peptide line carries a score derived from
 * Percolator results instead of its own ions score. convert first loads scores from the target
 * result file and, if given, the decoy result file into one map keyed by section name plus PSMId.
 * It then copies the dat file line by line, tracking the current section from Content-Type headers
 * and replacing the score field wherever a key matches. The dat file is read and written as
 * ISO-8859-1, so every byte is carried through unchanged.
 */
package cli;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

public class Percolator2MascotDat {

    private final File targetResult_file, newDat_file;
    private final String decoyResult_path, dat_path;

    public Percolator2MascotDat(File targetResult_file, String decoyResult_path, String dat_path, File newDat_file) {
        this.targetResult_file = targetResult_file;
        this.decoyResult_path = decoyResult_path;
        this.dat_path = dat_path;
        this.newDat_file = newDat_file;
    }

    public Percolator2MascotDat(File targetResult_file, String dat_path, File newDat_file) {
        this(targetResult_file, null, dat_path, newDat_file);
    }

    public void convert() throws IOException {
        Map<String, String> scores = new HashMap<>(); // by section and PSMId
        readScores(targetResult_file, "peptides", scores);
        if (decoyResult_path != null) {
            readScores(new File(decoyResult_path), "decoy_peptides", scores);
        }
        try (Scanner in = new Scanner(new File(dat_path), "ISO-8859-1");
                Writer out = Files.newBufferedWriter(newDat_file.toPath(), ISO_8859_1)) {
            String section = "";
            // each line with its line break
            for (String line; (line = in.findWithinHorizon("[^\n]*\n|[^\n]+", 0)) != null;) {
                if (line.startsWith("Content-Type: application/x-Mascot; name=")) {
                    // The quoted name stays the current section until the next header.
                    section = line.split("\"")[1];
                }
                // The key is the section plus the text before the first '=', e.g. "peptides" +
                // "q1_p1"; "q1_p1_terms" gives a different key and is left alone.
                String score = scores.get(section + line.split("=")[0]);
                if (score != null) {
                    // A limit of -1 keeps trailing empty fields, so the join rebuilds the rest of
                    // the line as it was.
                    String[] fields = line.split(",", -1);
                    fields[7] = score; // the ions score
                    line = String.join(",", fields);
                }
                out.write(line);
            }
        }
    }

    private static void readScores(File result_file, String section, Map<String, String> scores) throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(result_file))) {
            in.readLine(); // header
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] fields = line.split("\t"); // PSMId, score, q-value, posterior_error_prob, ...
                // Column 3 is the posterior error probability: 0.001 gives 30.00 and 0.25 gives
                // 6.02, and Locale.ROOT keeps the decimal point a dot.
                scores.put(section + fields[0], String.format(Locale.ROOT, "%.2f", -10 * Math.log10(Double.parseDouble(fields[3]))));
            }
        }
    }
}
