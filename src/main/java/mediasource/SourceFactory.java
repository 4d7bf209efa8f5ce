package mediasource;

import app.multi.ContextFactory;
import extractor.ParserFactory;

/** Media-source factory: data sources from one factory, containers parsed by the other. */
public final class SourceFactory {
    public final ContextFactory dataSourceFactory;
    public final ParserFactory parserFactory;

    public SourceFactory(ContextFactory dataSourceFactory, ParserFactory parserFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.parserFactory = parserFactory;
    }
}
