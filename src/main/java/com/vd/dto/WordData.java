/*
 * Plain data holder for one dictionary entry: the word text, its English meaning and a numeric id,
 * each exposed through a getter and setter pair.
 */
package com.vd.dto;

public class WordData {
	private String word ;
	private String meaning_eng ;
	private int wordId;
	
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getMeaning_eng() {
		return meaning_eng;
	}
	public void setMeaning_eng(String meaning_eng) {
		this.meaning_eng = meaning_eng;
	}
	
	public int getWordId() {
		return wordId;
	}
	public void setWordId(int wordId) {
		this.wordId = wordId;
	}
	
	@Override
	public String toString() {
		// Quotes word and meaning_eng but not the int wordId, so a null text prints as 'null'
		// inside the quotes.
		return "WordData{" +
				"word='" + word + '\'' +
				", meaning_eng='" + meaning_eng + '\'' +
				", wordId=" + wordId +
				'}';
	}
}
