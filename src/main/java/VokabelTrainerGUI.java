import com.quabetor.GUI.MainWindows;
import com.quabetor.grammatica.Lingua;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Entry point: prepares the data directory under the user's home, then opens the main window with
 * the resulting state code.
 */
public class VokabelTrainerGUI {
	
	/**
	 * Set by createDirectory; ExportResource and aggiustaFormato build every file path from it, so
	 * it must be assigned before either runs.
	 */
	public static String path;

	public static void main(String[] args) {

		// The directory is prepared before the window opens, and its state code (1, -1 or 0) is
		// passed to MainWindows.
		int error = createDirectory();  
		
		new MainWindows(error);
		
	}

	
	/**
	 * createDirectory(). 
	 * Create the directory.
	 * @return int - state.
	 * 1 = error;
	 * -1 = directory created and resources exported;
	 * 0 = directory already exists;
	 */
	private static int createDirectory() {

		File customDir;
		path = System.getProperty("user.home")+File.separator+"VokabelTrainer";

		customDir = new File(path);

		// An existing directory is taken as already filled, so resources are exported only when
		// the directory is first created.
		if (customDir.exists()) {
			//Directory already exists
			System.out.println(customDir + " already exists");
			return 0;
		} else {
			if (customDir.mkdirs()) {
				System.out.println(customDir + " was created");
				try {
					ExportResource(Lingua.lemmiEng);
					ExportResource(Lingua.lemmiRus);
					ExportResource(Lingua.lemmiGer);
					// -1 only when none of the three exports throws; any exception thrown out of
					// ExportResource yields 1.
					return -1;
				} catch (Exception e) {
					System.out.println("Exception ... ");
					return 1;
				}
			} else {
				System.out.println(customDir + " was not created");
				return 1;
			}
		}
	}


	/**
	 * ExportResource(String). 
	 * Copy and rename the resource.
	 * Call aggiustaFormato.
	 * @param name resource name.
	 */
	private static void ExportResource(String name) throws Exception {
		InputStream resStreamIn = VokabelTrainerGUI.class.getClassLoader().getResourceAsStream(name); //jar file
		// The raw copy goes to an underscore-prefixed name; aggiustaFormato rewrites it under the
		// plain name and then deletes the copy.
		String _name = "_"+name;
		File resDestFile = new File(path+File.separator+_name);
		// Both streams are closed however the copy ends; an error is passed on, so createDirectory
		// reports it.
		try (resStreamIn; OutputStream resStreamOut = new FileOutputStream(resDestFile)) {
			int readBytes;
			byte[] buffer = new byte[4096];
			while ((readBytes = resStreamIn.read(buffer)) > 0) {
				resStreamOut.write(buffer, 0, readBytes);
			}
			resStreamOut.close();
		} catch(Exception ex){System.out.println("Error ExportResource"); throw ex;}
		aggiustaFormato(name);
	}

	/**
	 * aggiustaFormato(String). 
	 * Delete the redundancy of the resource.
	 * The final resource will be the input's string.
	 * @param name resource name.
	 */
	private static void aggiustaFormato(String name) throws IOException {
		String _name = "_"+name; //temporary copy
		String newLine = System.getProperty("line.separator");
		File relFile = new File(path+File.separator+_name);
		BufferedReader read = null;
		try {
			read = new BufferedReader(new FileReader(relFile));
		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}
		File targetFile = new File(path+File.separator+name);
		FileWriter fwri = null;
		try {
			fwri = new FileWriter(targetFile);
		} catch (Exception e) {
			e.printStackTrace();
			read.close();
			throw e;
		}
		String line;
		try {
			// Every line is rewritten with this system's line separator, so the final file uses
			// local line endings whatever the resource used.
			while((line=read.readLine())!=null)
				fwri.write(line + newLine);
			try {
				fwri.flush();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			try {
				fwri.close();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			read.close();
		}catch(Exception e) {
			e.printStackTrace();
			// Neither file stays open, and the copy is not deleted: the error is passed on.
			read.close();
			fwri.close();
			throw e;
		}
		try{
			File file = new File(path+File.separator+_name);
			if(file.delete()){
				System.out.println(file.getName() + " is deleted!");
			}else{
				System.out.println("Delete operation is failed.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
