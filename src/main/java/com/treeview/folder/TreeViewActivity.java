package com.treeview.folder;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.RecorderPrefs;

/**
 * Folder picker for the recordings location. It starts at external storage; a tap on a folder
 * opens it, the up button goes to the parent, and choose stores the folder on show.
 */
public class TreeViewActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private File currentFolder;
	private final ArrayList<String> folderNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView pathText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tree_view);
		// Opening this screen from Settings counts as staying in the app.
		MainActivity.appInForeground = true;
		pathText = findViewById(R.id.tv_current_folder);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, folderNames);
		ListView folderList = findViewById(R.id.list_folders);
		folderList.setAdapter(adapter);
		folderList.setOnItemClickListener(this);
		findViewById(R.id.btn_folder_up).setOnClickListener(this);
		findViewById(R.id.btn_choose_folder).setOnClickListener(this);
		showFolder(Environment.getExternalStorageDirectory());
	}

	/**
	 * Lists the visible sub-folders of folder by name. A folder that cannot be read lists none.
	 */
	private void showFolder(File folder) {
		currentFolder = folder;
		pathText.setText(folder.getPath());
		folderNames.clear();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory() && !file.isHidden()) {
					folderNames.add(file.getName());
				}
			}
		}
		Collections.sort(folderNames, String.CASE_INSENSITIVE_ORDER);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showFolder(new File(currentFolder, folderNames.get(position)));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_folder_up) {
			if (currentFolder.getParentFile() != null) {
				showFolder(currentFolder.getParentFile());
			}
		} else {
			// setSaveLocation appends the default folder name; Settings shows it on resume.
			RecorderPrefs.setSaveLocation(this, currentFolder.getPath());
			finish();
		}
	}

	@Override
	protected void onPause() {
		// Leaving by Back keeps the app in front; any other pause makes Settings ask on its resume.
		if (!isFinishing()) {
			MainActivity.appInForeground = false;
		}
		super.onPause();
	}
}
