package com.ixleto.currency;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawTextReader {

	/**
	 * Each line gets "\n" appended, so a non-empty result always ends with a newline. Any read
	 * error returns "" and discards what was read. Bytes are decoded with the platform default
	 * charset.
	 */
	public static String read(Context context,int resId){
		 InputStream inputStream =  context.getResources().openRawResource(resId);

		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

		String line;

		StringBuilder stringBuilder = new StringBuilder();

		try {

			while (( line = bufferedReader.readLine()) != null) {

				stringBuilder.append(line + "\n");

			}

		} catch (Exception e) {

			return "";

		} finally {

			try {
				bufferedReader.close();
			} catch (Exception e) {
			}

		}

		return stringBuilder.toString();

	}
	
	
 }
