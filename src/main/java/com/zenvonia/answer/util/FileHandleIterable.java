/*
 * Adapts a libGDX FileHandle for for-each iteration over its lines. Each iterator call opens a
 * fresh reader, and if that throws FileNotFoundException the trace is printed and null is
 * returned.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.files.FileHandle;

import java.io.FileNotFoundException;
import java.util.Iterator;

public class FileHandleIterable implements Iterable<String> {
	FileHandle file;
	public FileHandleIterable(FileHandle file) {
		this.file = file;
	}

	@Override
	public Iterator<String> iterator() {
		Iterator<String> iter = null;
		try {
			iter = new FileHandleIterator(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return iter;
	}
}
