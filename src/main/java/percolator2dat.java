import cli.Percolator2MascotDat;

import java.io.File;
import java.io.IOException;

public final class percolator2dat {

    /**
     * All paths are fixed here, and the work runs in the constructor, so creating an instance
     * performs the conversion.
     */
    public percolator2dat() {
        // Mascot dat file of the target DB
        String targetDat_path = new StringBuilder("D:\\Projects\\Eclipse\\mp\\").append("DIN_GR4_decoy").append(".dat")
                .toString();
        // Mascot dat file of the decoy DB (if target and decoy are searched
        // separately and the dat file are different; otherwise to be the same
        // as the targetDat_path)
        String decoyDat_path = targetDat_path;
        // the new dat file integrated from the Mascot results and the Percolator/Converter results of the target
        String newDat_path = "DIN_GR4_decoy.datp";
        File newDat_file = new File(newDat_path);

        // Percolator/Converter results of the target
        String targetResult_path = "DIN_GR4_decoy.tab.txt";
        // Percolator/Converter results of the decoy
        String decoyResult_path = "DIN_GR4_decoy_decoy.tab.txt";
        File targetResult_file = new File(targetResult_path);

        Percolator2MascotDat p2m;
        System.out.println("Start generating new Mascot dat file with Mascot Percolator results ...");
        // Since decoyDat_path is assigned from targetDat_path, this branch always runs, so the
        // four-argument constructor always gets the decoy result path. The trim on both sides lets
        // paths that differ only in surrounding whitespace count as one dat file.
        if (targetDat_path.trim().equals(decoyDat_path.trim())) {
            p2m = new Percolator2MascotDat(targetResult_file, decoyResult_path, targetDat_path, newDat_file);
        } else {
            // This constructor takes no decoy result, so the decoy tab file is ignored when target
            // and decoy dat files differ.
            p2m = new Percolator2MascotDat(targetResult_file, targetDat_path, newDat_file);
        }
        try {
            p2m.convert();
            System.out.println("New dat file generated");
        } catch (IOException ioe) {
            // A failed conversion is only printed and the process still ends normally.
            System.out.println(ioe);
        }
    }

    /**
     * @param args not used
     */
    public static void main(String[] args) {
        new percolator2dat();
    }

}
