/*
 * Yields a file's lines through a buffered reader with an 8192-character buffer.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

public class FileHandleIterator implements Iterator<String> {
	private String line;
	private final BufferedReader bufferedReader;

	public FileHandleIterator(FileHandle file) throws FileNotFoundException {
		this.bufferedReader = file.reader(8192);
	}

	@Override
	public boolean hasNext() {
		boolean hasNext = false;
		try {
			// hasNext itself consumes the next line and next only returns it, so call hasNext
			// exactly once before each next; the reader closes at end of file.
			line = bufferedReader.readLine();
			hasNext = (line != null);
			if (!hasNext)
				bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return hasNext;
	}

	@Override
	public String next() {
		return line;
	}
}
