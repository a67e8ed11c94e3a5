"""Stand-in for the server's stock-check, count-catalogue and validity-date endpoints: the store's own stock
checks (自主盘点), its count catalogues (盘点目录) and the validity batches of its goods (效期管理).

State (seeded from data.json, every record belongs to a store):
    state['stock_checks']  [{"id", "number", "store", "status" ("0" saved, "1" sent), "crdate", "tstamp",
                             "lines": [{"goods_code", "num" (store quantity when counted), "actual_num"}]}]
    state['catalogs']      [{"id", "store", "title", "goods": [goods code]}]
    state['validity']      [{"id", "store", "goods_code", "alc", "batches": [{"fproducedate", "fexpiracy", "stock"}]}]
Goods come from data.json "goods" (code, barcode inputCode, store_qty, price, singlePrice, saleDays = shelf
life in days, category = a leaf code of data.json "categories"); the production dates of a goods' recent
deliveries from data.json "production_dates" (goods code -> dates, newest first).

Parameters (form fields or query; every call needs the token; records are those of the user's store):
    order/stockCheckOrderList   status, page (from 1, 10 a page) -> data = {"lists": [{"id", "number", "crdate",
                                "total_goods", "quantity", "different_num", "different_purchase", "different_money"}]}
    order/stockCheckOrderByNum  id -> data = {"info": {"id", "number", "crdate", "tstamp", "actual_num",
                                "different_num", "total_goods", "different_purchase"}, "lists": [goods line]}
    order/submitStockCheckOrder data = JSON [{"goods_code", "num", "actual_num"}], id ("0" = new), status ->
                                saves ("0") or sends ("1"); a sent check can't change. data = {"id"}
    order/scanCode types "4"    inputCode -> data = {"list": [goods]} (the goods whose barcode or code it is)
    order/scanCode types "6"    inputCode -> data = {"list": [validity item of the goods]}; "id" is its
                                record id, "0" when it has none yet
    order/catalogList           -> data = {"lists": [{"id", "title", "total_goods"}]}
    order/catalogInfo           id -> data = {"lists": [goods line, actual_num 0]}
    order/delCatalog            id -> deletes the catalogue
    order/allCateGoods          keyword -> data = {"lists": [{"title" (top category), "sub": [{"title"
                                (sub category), "goods": [{"name", "goods_code", "inputCode", "thumb_img", "qty",
                                "checked"}]}]}]}; only categories with goods matching the keyword
    order/submitCatalogOrder    title, data = JSON [{"goods_code", "inputCode"}], id (edits that catalogue)
    goods/validityCate          -> data = {"list": [{"code", "title"}]}, the top categories
    goods/validityList          keyword, category, status (0 all, 1 normal, 2 1/3, 3 1/5, 4 expired), page (from
                                1, 10 a page) -> data = {"lists": [validity item], "status1".."status4": batch counts
                                by status over the keyword and category}
    goods/saveValidity          orders_id ("0" = new), goods_code, alc, data = JSON [{"fproducedate", "fexpiracy",
                                "stock"}] -> replaces the goods' batches; data = {"id"}
    goods/delValidity           id -> deletes the record with its batches
A batch's status follows the days left until its expiry (days cut toward zero, as the app counts them):
below 0 expired, else days left / shelf life <= 0.2 "1/5", <= 0.33 "1/3", else normal.
"""
import datetime
import json
import time

from routes.orders import SCAN_TYPES, money, now
from server import ApiError, require_user, route

PAGE_SIZE = 10


def find_goods(state, code):
    return next((g for g in state['goods'] if code and code in (g['code'], g['inputCode'])), None)


def next_id(records):
    return str(max([int(r['id']) for r in records] + [0]) + 1)


def find_record(records, user, record_id):
    record = next((r for r in records if r['id'] == record_id and r['store'] == user['store']), None)
    if record is None:
        raise ApiError('记录不存在')
    return record


def page_of(rows, params):
    page = max(int(params.get('page') or 1), 1)
    return rows[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]


def parse_rows(params):
    try:
        rows = json.loads(params.get('data') or '[]')
    except ValueError:
        raise ApiError('数据格式错误')
    if not isinstance(rows, list):
        raise ApiError('数据格式错误')
    return rows


# ---- stock checks ----

def check_line(state, line):
    goods = find_goods(state, line['goods_code']) or {}
    different = line['actual_num'] - line['num']
    return {'code': line['goods_code'], 'name': goods.get('name', ''), 'inputCode': goods.get('inputCode', ''),
            'thumb_img': goods.get('thumb_img', ''), 'qpc': goods.get('qpc', '1'), 'qpcStr': goods.get('qpcStr', ''),
            'minMunit': goods.get('minMunit', ''), 'store_qty': str(line['num']), 'actual_num': line['actual_num'],
            'different_num': str(different), 'retail_price': float(goods.get('singlePrice', 0)),
            'distribution_price': goods.get('price', '0')}


def check_totals(state, check):
    lines = [check_line(state, line) for line in check['lines']]
    different = sum(int(l['different_num']) for l in lines)
    purchase = money(sum(int(l['different_num']) * float(l['distribution_price']) for l in lines))
    sale = money(sum(int(l['different_num']) * l['retail_price'] for l in lines))
    return lines, {'id': check['id'], 'number': check['number'], 'crdate': check['crdate'], 'tstamp': check['tstamp'],
                   'total_goods': str(len(lines)), 'actual_num': str(sum(l['actual_num'] for l in lines)),
                   'quantity': str(sum(l['actual_num'] for l in lines)), 'different_num': different,
                   'different_purchase': purchase, 'different_money': sale}


@route('order', 'stockCheckOrderList')
def stock_check_list(params, state):
    user = require_user(params, state)
    checks = [c for c in reversed(state['stock_checks'])
              if c['store'] == user['store'] and c['status'] == params.get('status', '0')]
    return 1, 'ok', {'lists': [check_totals(state, c)[1] for c in page_of(checks, params)]}


@route('order', 'stockCheckOrderByNum')
def stock_check_info(params, state):
    user = require_user(params, state)
    lines, totals = check_totals(state, find_record(state['stock_checks'], user, params.get('id', '')))
    info = dict(totals, different_num=str(totals['different_num']), different_purchase=str(totals['different_purchase']))
    return 1, 'ok', {'info': info, 'lists': lines}


@route('order', 'submitStockCheckOrder')
def submit_stock_check(params, state):
    user = require_user(params, state)
    status = params.get('status', '')
    if status not in ('0', '1'):
        raise ApiError('状态不正确')
    lines = []
    for row in parse_rows(params):
        if find_goods(state, row.get('goods_code')) is None:
            raise ApiError('商品不存在：%s' % row.get('goods_code'))
        lines.append({'goods_code': row['goods_code'], 'num': int(row.get('num', 0)), 'actual_num': int(row.get('actual_num', 0))})
    if not lines:
        raise ApiError('请先添加商品')
    if params.get('id', '0') in ('', '0'):
        check_id = next_id(state['stock_checks'])
        check = {'id': check_id, 'number': 'PD%s%04d' % (time.strftime('%Y%m%d'), int(check_id)), 'store': user['store'],
                 'crdate': now()}
        state['stock_checks'].append(check)
    else:
        check = find_record(state['stock_checks'], user, params['id'])
        if check['status'] == '1':
            raise ApiError('盘点单已发送，不能修改')
    check.update(status=status, tstamp=now(), lines=lines)
    return 1, '发送成功' if status == '1' else '保存成功', {'id': check['id']}


def scan_stock(params, state):
    goods = find_goods(state, params.get('inputCode', '').strip())
    if goods is None:
        raise ApiError('未找到该商品')
    return 1, 'ok', {'list': [goods]}


SCAN_TYPES['4'] = scan_stock


# ---- count catalogues ----

@route('order', 'catalogList')
def catalog_list(params, state):
    user = require_user(params, state)
    return 1, 'ok', {'lists': [{'id': c['id'], 'title': c['title'], 'total_goods': str(len(c['goods']))}
                               for c in state['catalogs'] if c['store'] == user['store']]}


@route('order', 'catalogInfo')
def catalog_info(params, state):
    user = require_user(params, state)
    catalog = find_record(state['catalogs'], user, params.get('id', ''))
    lines = [check_line(state, {'goods_code': code, 'num': int(find_goods(state, code)['store_qty']), 'actual_num': 0})
             for code in catalog['goods'] if find_goods(state, code)]
    return 1, 'ok', {'lists': lines}


@route('order', 'delCatalog')
def delete_catalog(params, state):
    user = require_user(params, state)
    state['catalogs'].remove(find_record(state['catalogs'], user, params.get('id', '')))
    return 1, '删除成功', {}


@route('order', 'allCateGoods')
def all_cate_goods(params, state):
    require_user(params, state)
    keyword = params.get('keyword', '').strip()
    categories = state['categories']
    tops = []
    for top in (c for c in categories if c['level'] == 1):
        subs = []
        for sub in (c for c in categories if c['parent_code'] == top['code']):
            goods = [{'name': g['name'], 'goods_code': g['code'], 'inputCode': g['inputCode'], 'thumb_img': g['thumb_img'],
                      'qty': g['store_qty'], 'checked': 0}
                     for g in state['goods'] if g['category'].startswith(sub['code'])
                     and (not keyword or keyword in g['name'] or keyword in (g['code'], g['inputCode']))]
            if goods:
                subs.append({'title': sub['name'], 'goods': goods})
        if subs:
            tops.append({'title': top['name'], 'sub': subs})
    return 1, 'ok', {'lists': tops}


@route('order', 'submitCatalogOrder')
def submit_catalog(params, state):
    user = require_user(params, state)
    title = params.get('title', '').strip()
    if not title:
        raise ApiError('请输入目录名称')
    codes = []
    for row in parse_rows(params):
        if find_goods(state, row.get('goods_code')) is None:
            raise ApiError('商品不存在：%s' % row.get('goods_code'))
        if row['goods_code'] not in codes:
            codes.append(row['goods_code'])
    if not codes:
        raise ApiError('请选择商品')
    if params.get('id'):
        catalog = find_record(state['catalogs'], user, params['id'])
    else:
        catalog = {'id': next_id(state['catalogs']), 'store': user['store']}
        state['catalogs'].append(catalog)
    catalog.update(title=title, goods=codes)
    return 1, '提交成功', {}


# ---- validity dates ----

def days_left(expiry, today=None):
    """Whole days from now until the start of the expiry day, cut toward zero like the app's int cast."""
    seconds = (datetime.datetime.strptime(expiry, '%Y-%m-%d') - (today or datetime.datetime.now())).total_seconds()
    return int(seconds / 86400)


def batch_status(expiry, shelf_life):
    left = days_left(expiry)
    if left < 0:
        return 4
    ratio = left / shelf_life if shelf_life else 0
    return 3 if ratio <= 0.2 else 2 if ratio <= 0.33 else 1


def recent_dates(state, goods):
    """The production dates of the goods' recent deliveries (data.json "production_dates"), newest first."""
    shelf_life = datetime.timedelta(days=int(goods['saleDays']))
    return [{'fproducedate': d, 'fexpiracy': (datetime.datetime.strptime(d, '%Y-%m-%d') + shelf_life).strftime('%Y-%m-%d'),
             'stock': ''} for d in state['production_dates'].get(goods['code'], [])]


def validity_item(state, goods, record):
    """The goods with its record's batches; key names as the list (title, goods_code) or the scan (name, code) reads."""
    batches = record['batches'] if record else []
    return {'id': record['id'] if record else '0', 'title': goods['name'], 'name': goods['name'],
            'goods_code': goods['code'], 'code': goods['code'], 'inputCode': goods['inputCode'],
            'alc': record['alc'] if record else goods.get('alc', '统配'), 'category': goods['category'],
            'price': goods['price'], 'store_qty': goods['store_qty'], 'image': goods['image'],
            'thumb_img': goods['thumb_img'], 'thumbImg': goods['thumb_img'], 'validperiod': goods['saleDays'],
            'validityList': recent_dates(state, goods),
            'details': [dict(b, left_days=str(days_left(b['fexpiracy']))) for b in batches]}


def scan_validity(params, state):
    user = require_user(params, state)
    goods = find_goods(state, params.get('inputCode', '').strip())
    if goods is None:
        raise ApiError('未找到该商品')
    record = next((r for r in state['validity'] if r['store'] == user['store'] and r['goods_code'] == goods['code']), None)
    return 1, 'ok', {'list': [validity_item(state, goods, record)]}


SCAN_TYPES['6'] = scan_validity


@route('goods', 'validityCate')
def validity_categories(params, state):
    require_user(params, state)
    return 1, 'ok', {'list': [{'code': c['code'], 'title': c['name']} for c in state['categories'] if c['level'] == 1]}


@route('goods', 'validityList')
def validity_list(params, state):
    user = require_user(params, state)
    keyword, category, status = params.get('keyword', '').strip(), params.get('category', ''), params.get('status', '0')
    counts = {1: 0, 2: 0, 3: 0, 4: 0}
    rows = []
    for record in reversed(state['validity']):
        goods = find_goods(state, record['goods_code'])
        if record['store'] != user['store'] or goods is None or not goods['category'].startswith(category):
            continue
        if keyword and keyword not in goods['name'] and keyword not in (goods['code'], goods['inputCode']):
            continue
        statuses = [batch_status(b['fexpiracy'], int(goods['saleDays'])) for b in record['batches']]
        for s in statuses:
            counts[s] += 1
        if status in ('', '0') or int(status) in statuses:
            rows.append(validity_item(state, goods, record))
    data = {'lists': page_of(rows, params)}
    data.update(('status%d' % s, n) for s, n in counts.items())
    return 1, 'ok', data


@route('goods', 'saveValidity')
def save_validity(params, state):
    user = require_user(params, state)
    goods = find_goods(state, params.get('goods_code', ''))
    if goods is None:
        raise ApiError('商品不存在')
    batches = []
    for row in parse_rows(params):
        try:
            datetime.datetime.strptime(row.get('fproducedate') or '', '%Y-%m-%d')
            datetime.datetime.strptime(row.get('fexpiracy') or '', '%Y-%m-%d')
            stock = int(row.get('stock'))
        except (TypeError, ValueError):
            raise ApiError('请填写生产日期和批次库存')
        if stock <= 0:
            raise ApiError('请填写批次库存')
        batches.append({'fproducedate': row['fproducedate'], 'fexpiracy': row['fexpiracy'], 'stock': str(stock)})
    if not batches:
        raise ApiError('请添加批次')
    if params.get('orders_id', '0') in ('', '0'):
        record = next((r for r in state['validity'] if r['store'] == user['store'] and r['goods_code'] == goods['code']), None)
        if record is None:
            record = {'id': next_id(state['validity']), 'store': user['store'], 'goods_code': goods['code']}
            state['validity'].append(record)
    else:
        record = find_record(state['validity'], user, params['orders_id'])
    record.update(alc=params.get('alc') or record.get('alc') or goods.get('alc', '统配'), batches=batches)
    return 1, '保存成功', {'id': record['id']}


@route('goods', 'delValidity')
def delete_validity(params, state):
    user = require_user(params, state)
    state['validity'].remove(find_record(state['validity'], user, params.get('id', '')))
    return 1, '删除成功', {}
