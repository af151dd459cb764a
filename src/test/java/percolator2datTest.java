/*
 * Writes a small dat file and two result files, runs percolator2dat, and checks that the output
 * file differs only in the rescored fields.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

public class percolator2datTest {

    /**
     * Order matters: the dat input, target results, decoy results, then the output read back.
     */
    private static final String[] FILES = { "D:\\Projects\\Eclipse\\mp\\DIN_GR4_decoy.dat", "DIN_GR4_decoy.tab.txt",
            "DIN_GR4_decoy_decoy.tab.txt", "DIN_GR4_decoy.datp" };

    @Test
    public void rescoresTargetAndDecoyMatches() throws Exception {
        String dat = "Content-Type: application/x-Mascot; name=\"peptides\"\r\nq1_p1=0,1,0,3,PEPK,9,00,12.34,00,0;\"\u00e9\":0\r\n"
                + "q1_p1_terms=K,T\r\nContent-Type: application/x-Mascot; name=\"decoy_peptides\"\r\nq1_p1=0,1,0,3,KPEP,9,00,8.00,00";
        // The target PSM's 0.001 should become 30.00 and the decoy's 0.25 should become 6.02.
        String[] inputs = { dat, "PSMId\nq1_p1\t1\t0\t0.001\tPEPK\n", "PSMId\nq1_p1\t1\t0\t0.25\tKPEP\n" };
        for (int i = 0; i < inputs.length; i++) {
            Files.write(Paths.get(FILES[i]), inputs[i].getBytes("ISO-8859-1"));
        }
        new percolator2dat();
        String datp = new String(Files.readAllBytes(Paths.get(FILES[3])), "ISO-8859-1");
        // The terms line, the CRLF endings, the non-ASCII character and the unterminated last line
        // must all survive byte for byte.
        assertEquals(dat.replace("12.34", "30.00").replace("8.00", "6.02"), datp);
    }

    @After
    public void removeFiles() {
        // Deletes all four files after each test, the output included.
        for (String path : FILES) {
            new File(path).delete();
        }
    }
}
