/*
 * Shows a browsable list of folders and, in file mode, matching files, then returns the picked
 * path through setResult with the FILE_SELECTED extra. onCreate reads the launch extras, wires the
 * back, choose, cancel and create-folder controls, and calls fill. fill relists the current folder
 * and is rerun on every navigation. Tapping a file ends with RESULT_OK; in directory mode the
 * Choose button returns currentFolder instead. The device back key walks up before cancelling.
 * currentFolder and parentFolder are the navigation state that fill and the handlers share.
 */
package ralmelio.b4a.filechooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("InflateParams")
@BA.Hide
public class FileChooserActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * This is the start folder unless DEFAULT_LOCATION is supplied. Its name also marks the top
	 * level, at which fill hides the back button.
	 */
	private String defaultPath = "/storage/";
	private File currentFolder;
	private File defaultFolder;
	private File parentFolder;
	private FileArrayAdapter fileArrayListAdapter;
	private String[] extensions;
	private TextView txtCurrentDir;
	private ImageButton btnBack;
	private ListView listView;
	private boolean dirChooser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			dirChooser = extras.getBoolean("DIR_CHOOSER", false);
			// FileChooser always sends an array, possibly empty, and fill treats an empty array as
			// accepting every file.
			if (extras.getStringArray("EXTENSIONS") != null) {
				extensions = extras.getStringArray("EXTENSIONS");
			}
			if (extras.containsKey("DEFAULT_LOCATION")) {
				defaultPath = extras.getString("DEFAULT_LOCATION");
			}
		}
		defaultFolder = new File(defaultPath);
		currentFolder = new File(defaultPath);
		parentFolder = null;
		setContentView(R.layout.chooser_list);
		listView = findViewById(android.R.id.list);
		this.txtCurrentDir = findViewById(R.id.txt_current_dir);
		this.btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// parentFolder is null at the default folder, so the button does nothing there.
				if (parentFolder != null) {
					currentFolder = parentFolder;
					fill(currentFolder);
				}
			}
		});
		// Only directory mode shows create-folder and the Choose/Cancel footer. In file mode the
		// picker ends only by tapping a file or pressing back.
		if (dirChooser) {
			ImageButton btnCreateFolder = findViewById(R.id.btn_create_folder);
			btnCreateFolder.setVisibility(View.VISIBLE);
			btnCreateFolder.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openNewFolderDialog();
				}
			});
			findViewById(R.id.footer_buttons).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_choose).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							Intent chosenDir = new Intent();
							chosenDir.putExtra("FILE_SELECTED",
									currentFolder.getAbsolutePath());
							setResult(Activity.RESULT_OK, chosenDir);
							finish();
						}
					});

			findViewById(R.id.btn_cancel).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							setResult(Activity.RESULT_CANCELED, new Intent());
							finish();
						}
					});
		}
		fill(currentFolder);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves up one level unless the current folder's name equals the external storage
			// directory's name or it has no parent. In either of those cases the picker closes
			// with RESULT_CANCELED. Names are compared, not paths.
			if (!currentFolder.getName().equals(Environment.getExternalStorageDirectory().getName()) &&
					currentFolder.getParentFile() != null) {
				currentFolder = currentFolder.getParentFile();
				fill(currentFolder);
			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		} else result = super.onKeyDown(keyCode, event);
		return result;
	}

	private void fill(File f) {
		// If listFiles returns null, the loop throws inside the try and the list shows no real
		// entries.
		File[] dirs = f.listFiles();
		txtCurrentDir.setText(f.getAbsolutePath());
		List<FileInfo> dir = new ArrayList<>();
		List<FileInfo> fls = new ArrayList<>();
		try {
			for (File ff : dirs) {
				if (ff.isDirectory() && !ff.isHidden()) {
					dir.add(new FileInfo(ff.getName(), "Folder",
							ff.getAbsolutePath(), true, false));
				} else if (!dirChooser && !ff.isHidden()) {
					boolean addFile = false;
					if (extensions.length == 0) {
						addFile = true;
					} else {
						for (String ext : extensions) {
							// Only the file name is lowercased before matching, so "Report.pdf"
							// matches ".pdf" but a filter written as ".PDF" does not match it.
							if (ff.getName().toLowerCase().endsWith(ext)) {
								addFile = true;
								break;
							}
						}
					}
					if (addFile) {
						fls.add(new FileInfo(ff.getName(), getString(R.string.file_size) + ": " + ff.length(),
								ff.getAbsolutePath(), false, false));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Folders and files are sorted separately by FileInfo's natural ordering, then joined with
		// folders first.
		Collections.sort(dir);
		Collections.sort(fls);
		dir.addAll(fls);
		// The top level is found by comparing names case-insensitively; with the default
		// "/storage/" the name is "storage". At that level parentFolder is cleared and the back
		// button hidden.
		if (f.getName().equalsIgnoreCase(defaultFolder.getName())) {
			parentFolder = null;
			btnBack.setVisibility(View.INVISIBLE);
		} else if (f.getParentFile() != null) {
			parentFolder = f.getParentFile();
			btnBack.setVisibility(View.VISIBLE);
		}
		// For a folder named "emulated", a "0" entry pointing at its "/0/" child is appended after
		// sorting, so it appears last.
		if (f.getName().equalsIgnoreCase("emulated")) {
			dir.add(new FileInfo("0", "Folder",
					(f.getAbsolutePath() + "/0/"), true, false));
		}

		fileArrayListAdapter = new FileArrayAdapter(FileChooserActivity.this, dir);
		listView.setAdapter(fileArrayListAdapter);
		listView.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Folder rows navigate and refill the list; file rows return their absolute path and close
		// the activity.
		FileInfo o = fileArrayListAdapter.getItem(position);
		if (o.isFolder()) {
			currentFolder = new File(o.getPath());
			fill(currentFolder);
		} else {
			File chosenFile = new File(o.getPath());
			Intent result = new Intent();
			result.putExtra("FILE_SELECTED",
					chosenFile.getAbsolutePath());
			setResult(Activity.RESULT_OK, result);
			finish();
		}
	}

	private void openNewFolderDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_new_folder, null);
		TextView txtMsg = dialogView.findViewById(R.id.txt_msg);
		final EditText edtName = dialogView.findViewById(R.id.edt_name);
		edtName.setText("");
		txtMsg.setText(getString(R.string.create_folder_msg));
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.create_folder_title)
				.setView(dialogView)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The list is refilled so a new folder appears, then a toast shows the
						// outcome string chosen by createFolder.
						int messageId = createFolder(edtName.getText().toString());
						fill(currentFolder);
						Toast.makeText(FileChooserActivity.this, getString(messageId), Toast.LENGTH_SHORT).show();
					}
				}).show();
		// The positive button exists only after show(). It starts disabled and the watcher below
		// enables it only while the name field is non-empty.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		edtName.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				boolean enabled = s.length() != 0;
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enabled);
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	private int createFolder(String folderName) {
		int messageId;
		// The generic error covers a null name or a null folder; a folder that cannot be written
		// gives the no-write-access message instead.
		if (folderName == null || currentFolder == null || !currentFolder.canWrite()) {
			if (currentFolder == null || currentFolder.canWrite()) {
				messageId = R.string.create_folder_error;
			} else {
				messageId = R.string.create_folder_error_no_write_access;
			}
		} else {
			File newFolder = new File(currentFolder, folderName);
			if (newFolder.exists()) {
				messageId = R.string.create_folder_error_already_exists;
			} else {
				// mkdir creates a single level only, and a false result is reported as the generic
				// error.
				boolean result = newFolder.mkdir();
				messageId = result ? R.string.create_folder_success : R.string.create_folder_error;
			}
		}
		return messageId;
	}
}
