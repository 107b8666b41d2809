package bank.category.totals;

import bank.category.Category;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import unnamed.CategoryTotal2;
import unnamed.Exportable;
import unnamed.ReportBase;

/**
 * The CategoryTotal class holds the information of a category linked
 * to a total.
 * 
 */
public class CategoryTotal implements Serializable, Exportable, CategoryTotal2
{
	static final long serialVersionUID = 1L ;
	
	// exportable data for formatted printing
	private transient ReportBase exportableData = null ;
	
	// category linked to the total
	Category category ;
	
	// total linked to the category
	double total ;
	
	/**
	 * Get the data to be exported.
	 * 
	 * @return						returns <code>ReportBase</code> implementation for this specific
	 *								class.
	 */
	@Override
	public synchronized ReportBase getExportableData()
	{
		// Created on first use and then reused. The field is transient, so after deserialization
		// it is null and rebuilt here. synchronized makes concurrent callers share one exporter.
		if ( exportableData == null ) exportableData = new CategoryTotalExporter ( this ) ;
		return exportableData ;
	}
	
	/**
	 * Constructor for a category linked to a total.
	 * 
	 * @param category              reference to a object that holds the category.
	 * @param total                 amount to be linked to the category.
	 */
	public CategoryTotal ( Category category, double total )
	{
		// category and total are package-private because CategoryTotalExporter reads them
		// directly.
		this.category = category ;
		this.total = total ;
	}
	
	/**
	 * Constructor for a category and a default total.
	 * 
	 * @param category              reference to a object that holds the category.
	 */
	public CategoryTotal ( Category category )
	{
		// Starts at 0.0 so that addAmount can accumulate from nothing.
		this ( category, 0.0 ) ;
	}
	
	/**
	 * Add an amount (tagged with a category) to the total.
	 * 
	 * @param amount				amount to be added to the total.
	 */
	@Override
	public void addAmount ( double amount )
	{
		// Plain double accumulation with no rounding. Adding 0.1 ten times may not give exactly
		// 1.0.
		total += amount ;
	}
	
	/**
	 * Set the total.
	 * 
	 * @param total                 total.
	 */
	public void setTotal ( double total )
	{
		this.total = total ;
	}
	
	/**
	 * Get the total.
	 * 
	 * @return						the total.
	 */
	@Override
	public double getTotal()
	{
		return total ;
	}
	
	/**
	 * Set the category.
	 * 
	 * @param category              reference to a object that holds the category.
	 */
	public void setCategory ( Category category )
	{
		this.category = category ;
	}
	
	/**
	 * Get the category.
	 * 
	 * @return						reference to the category.
	 */
	@Override
	public Category getCategory()
	{
		return category ;
	}
	
	/**
	 * Override the default way the object is read from serialization.
	 * 
	 * @param s						objects input stream.
	 */
	private void readObject ( ObjectInputStream s ) throws IOException, ClassNotFoundException
	{
		// Only default reading happens here. exportableData stays null until getExportableData is
		// called.
		s.defaultReadObject() ;
	}
	
	// to string
	@Override
	public String toString()
	{
		// A null category prints as "null", e.g. "null 12.5".
		return category + " " + total ;
	}
}
