/*
 * Loads a cell grid from a resource and paints a scrolling background. The constructor reads
 * column and row counts, then two bytes per cell, into frames and secondaryFrames indexed
 * [column][row]. paint turns offset into a tick, recomputes the visible column range only when the
 * tick changes, and tiles the shared static background.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScrollLayer
{
	public ScrollLayer( String name )
	{
		frames = null;
		rawData = null;
		InputStream is = null;
		try
		{
			is = this.getClass().getResourceAsStream( name );
			if( is != null )
			{
				readData( is );
				
				is.close();
			}
		}
		catch( IOException ioe )
		{
		}
		
		// Bytes are signed, so counts from 128 to 255 read back negative; a stored 200 reads as
		// -56, and -56 & 0x7F is 72, plus 128 gives 200.
		if( rawData[ 0 ] < 0 )
		{
			columns = ( rawData[ 0 ] & 0x7F ) + 128;
		}
		else
		{
			columns = rawData[ 0 ];
		}
		
		if( rawData[ 1 ] < 0 )
		{
			rows = ( rawData[ 1 ] & 0x7F ) + 128;
		}
		else
		{
			rows = rawData[ 1 ];
		}
		
		frames = new byte[ columns ][ rows ];
		secondaryFrames = new byte[ columns ][ rows ];
		
		baseName = name.substring( 0, name.length() - 4 );
		
		for( int j = 0; j < rows; j++ )
		{
		     for( int i = 0; i < columns; i++ )
		     {
		         // Cells are stored row by row after the two header bytes; with 10 columns, cell
		         // (3,1) comes from rawData[15] and secondaryData[13].
		         frames[ i ][ j ] = rawData[ j * columns + i + 2 ];
		         secondaryFrames[ i ][ j ] = secondaryData[ j * columns + i ];
		     }
		}
		
		is = null;
	}	
	public void resetTick()
	{
		// Syncing lastTick makes the next paint skip recomputing the visible range until offset
		// moves a full tick.
		lastTick = offset/10;
	}
	
	public void paint( Graphics where )
	{
		// Ten offset units make one tick; with a 200-wide image, tick -250 puts the two background
		// copies at -50 and 150.
		int tick = offset/10;		
		
		if( tick - lastTick != 0 )
		{
			
			// With tick -70, cellWidth 32 and screenWidth 176, the first visible column is 70/32 =
			// 2 and the last is 246/32 - 1 = 6.
			firstVisible = Math.abs( -tick / cellWidth );
			
			lastVisible = Math.abs( ( -tick + screenWidth  ) / cellWidth - 1 );
			
			if( firstVisible < 0 )
			{
				firstVisible = 0;
			}
			else
			{
				if( lastVisible > frames.length - 1)
				{
					lastVisible = frames.length - 1;
				}
			}
			lastTick = tick;		
		}
		
		//Draw background
		where.drawImage( background, tick%background.getWidth(), 0, 0 );
		where.drawImage( background, tick%background.getWidth() + background.getWidth(), 0, 0 );

		
		
		
	}	
	private void readData( InputStream is )
	{
		int bufPos = 0;
		int width = 0, height = 0;
		int ret_data = 0;
		
		rawData = null;
		
		try
		{
		        while( ( ret_data = is.read() ) != -1 )
		        {
		                ++bufPos;
		                
		                //first byte is the width, second the height; then pairs of cell bytes follow
		                if ( bufPos == 1)
		                {
		                	width = ret_data;
		                }
		                else if ( bufPos == 2)
		                {
		                	height = ret_data;
		                	rawData = new byte[ width * height + 2 ];
		                	secondaryData = new byte[ width * height ];
		                	rawData[0] = (byte) width;
		                	rawData[1] = (byte) height;
		                }
		                else
		                {
		                	// Bytes three and four are skipped; from the fifth on, odd positions
		                	// fill rawData after its header and even ones fill secondaryData, so
		                	// position 5 goes to rawData[2] and 6 to secondaryData[0].
		                	if( bufPos > 4 && bufPos < width * height * 2 + 5 )
		                	{
		                		if( bufPos % 2 == 1 )
		                		{
		                			rawData[ ( bufPos - 5 ) / 2 + 2 ] = (byte) ( ret_data );
		                		}
		                		else
		                		{
		                			secondaryData[ ( bufPos - 6 ) / 2 ] = (byte) ( ret_data );
		                		}
		                	}
		                }
		        }
		}
		catch( IOException ioe )
		{
		}
		is = null;
	}

	private byte[] rawData;
	private byte[] secondaryData;
	
	public  byte[][] frames;
	public  byte[][] secondaryFrames;
	
	public String baseName;
	public int rows, columns;
		
	public int offset;
	public int spacing;
	
	public int lastTick = 0;
	
	public int phase = 0;
	public int firstVisible = 0;
	public int gapX = 0;
	public int lastVisible = 0;
	public int skip = 0;
	
	public int cellWidth = 32;
	public int cellHeight = 32;
	
	public int screenWidth = 176;
	public int screenHeight = 204;
	
	public static Image background = null;

}
